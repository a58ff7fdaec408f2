/*
 * Pair of line ranges, one on each side of a two-sided diff view, with an owner and a change kind.
 * of() turns a tree node on each side into start and end line indexes within that side's lines,
 * then classifies the pair: an empty left range is an addition, an empty right range a removal,
 * anything else a change.
 */
package calmelio;

public final class LineRange2 {
    private final Object owner;
    private final ChangeType kind;
    private final int leftStart;
    private final int leftEnd;
    private final int rightStart;
    private final int rightEnd;

    /**
     * Owners are compared by identity and the four bounds by value; the change kind takes no part.
     */
    public static boolean sameRange(LineRange2 range, LineRange2 other) {
        if (other.owner != range.owner) {
            return false;
        }
        return other.leftStart == range.leftStart && other.leftEnd == range.leftEnd && other.rightStart == range.rightStart
                && other.rightEnd == range.rightEnd;
    }

    public static LineRange2 of(Object aOwner, DualSideController aView, LinkedNode aLeft, LinkedNode aRight) {
        int lStart = findStartIndex(aLeft, aView.getLeftSide().getRoot());
        int lEnd = findEndIndex(aLeft, aView.getLeftSide().getRoot());
        int rStart = findStartIndex(aRight, aView.getRightSide().getRoot());
        int rEnd = findEndIndex(aRight, aView.getRightSide().getRoot());
        // The kind is derived only from the four bounds, so it always agrees with them.
        ChangeType aKind = classify(lStart, lEnd, rStart, rEnd);

        return new LineRange2(aOwner, lStart, lEnd, rStart, rEnd, aKind);
    }

    private LineRange2(Object aOwner, int lStart, int lEnd, int rStart, int rEnd, ChangeType aKind) {
        Checks.checkNotNull(aOwner);
        owner = aOwner;
        leftStart = lStart;
        leftEnd = lEnd;
        rightStart = rStart;
        rightEnd = rEnd;
        kind = aKind;
    }

    public int getLeftStart() {
        return leftStart;
    }

    public int getLeftEnd() {
        return leftEnd;
    }

    public int getRightStart() {
        return rightStart;
    }

    public int getRightEnd() {
        return rightEnd;
    }

    public ChangeType getKind() {
        return kind;
    }

    /**
     * A side with end below start counts as zero lines, e.g. left 3..5 and right 4..4 give max(3,
     * 1) = 3, and left 5..4 with right 2..3 give 2.
     */
    public int getLength() {
        return Math.max(leftEnd - leftStart + 1, rightEnd - rightStart + 1);
    }

    public static ChangeType classify(int lStart, int lEnd, int rStart, int rEnd) {
        // An empty side has its end below its start; both sides empty fails the check instead of
        // producing a kind.
        if (lEnd - lStart < 0) {
            Checks.checkTrue(rEnd - rStart >= 0);
            return ChangeType.ADDED;
        }
        if (rEnd - rStart < 0) {
            return ChangeType.REMOVED;
        }
        return ChangeType.CHANGED;
    }

    /**
     * The start tries the findLeftFile lookup first and the end tries findRightFile first, each
     * falling back to the other lookup, and both give -1 when neither finds a line.
     */
    public static int findStartIndex(LinkedNode tree, TextBlockRoot lines) {
        TypedFileNode file = (TypedFileNode) EntryNavigator.findLeftFile(tree, lines);
        if (file != null) {
            return lines.indexOfLine(file);
        } else {
            file = (TypedFileNode) EntryNavigator.findRightFile(tree, lines);
            if (file != null) {
                return lines.indexOfLine(file);
            }
        }

        return -1;
    }

    public static int findEndIndex(LinkedNode tree, TextBlockRoot lines) {
        TypedFileNode fileBlock = (TypedFileNode) EntryNavigator.findRightFile(tree, lines);
        if (fileBlock != null) {
            return lines.indexOfLine(fileBlock);
        }

        fileBlock = (TypedFileNode) EntryNavigator.findLeftFile(tree, lines);
        if (fileBlock != null) {
            return lines.indexOfLine(fileBlock);
        }

        return -1;
    }
}
