/*
 * Walks the two documents' lines in one pass, reporting one-sided runs and side-by-side blocks to
 * a ProgressListener. Each side keeps a cursor, an index plus the current line, that only the
 * advance methods move. walk first drains lines on either side whose category is that side's home
 * key, left first, and otherwise emits a paired block whose lines point at each other as peers. A
 * run or block stops at the first line that no longer belongs to it, and that line stays current
 * for the next round.
 */
package calmelio;

/**
 * Walks the lines of two aligned documents and notifies a sink of
 * lines that exist on one side only and of paired lines.
 */
public final class DiffAlignmentWalker {

    private final ProgressListener sink;
    private final TextBlockRoot leftLines;
    private final TextBlockRoot rightLines;

    private final LineOptionSet leftModel;
    private final LineOptionSet rightModel;

    /**
     * Each index is one past the current line, so reported indexes start at 1.
     */
    private int leftIndex;
    private int rightIndex;
    private TypedFileNode leftCurrent;
    private TypedFileNode rightCurrent;

    public static void run(DualSideController vx, ProgressListener events) {
        new DiffAlignmentWalker(vx, events).walk();
    }

    private DiffAlignmentWalker(DualSideController vx, ProgressListener events) {
        Preconditions.checkNotNull(vx);
        Preconditions.checkNotNull(events);
        sink = events;
        Document2 cA = vx.getLeftSide();
        Document2 cB = vx.getRightSide();
        leftLines = cA.getRoot();
        rightLines = cB.getRoot();
        leftModel = vx.getLeftModel();
        rightModel = vx.getRightModel();
    }

    private void walk() {
        advanceLeft();
        advanceRight();
        // When neither current line is one-sided, emitPaired needs both sides to be non-null.
        while (leftCurrent != null || rightCurrent != null) {
            if (matchesModel(leftCurrent, leftModel)) {
                emitLeftRun();
                continue;
            } else if (matchesModel(rightCurrent, rightModel)) {
                emitRightRun();
                continue;
            } else {
                emitPaired();
            }
        }
    }

    private void emitLeftRun() {
        do {
            sink.fileStarted(textOf(leftCurrent), leftIndex);
            advanceLeft();
        } while (matchesModel(leftCurrent, leftModel));
    }

    private void emitRightRun() {
        do {
            sink.fileFinished(textOf(rightCurrent), rightIndex);
            advanceRight();
        } while (matchesModel(rightCurrent, rightModel));
    }

    private void emitPaired() {
        Preconditions.checkNotNull(leftCurrent);
        Preconditions.checkNotNull(rightCurrent);
        // Both sides must agree on whether the theme accepts their file, which picks entryStarted
        // over entryFinished for the whole block.
        boolean fileMatch = leftModel.accepts(leftCurrent.getFile());
        Preconditions.checkTrue(fileMatch == rightModel.accepts(rightCurrent.getFile()));
        LinkedNode leftFile = fileOf(leftCurrent);
        LinkedNode rightFile = fileOf(rightCurrent);
        // Lines pair crosswise: each side's peer is the other side's file.
        Preconditions.checkTrue(leftFile == rightCurrent.getFile());
        Preconditions.checkTrue(rightFile == leftCurrent.getFile());
        boolean leftFresh = true;
        boolean rightFresh = true;
        do {
            // don't present entries that have been emitted already
            String leftText = leftFresh ? textOf(leftCurrent) : null;
            String rightText = rightFresh ? textOf(rightCurrent) : null;
            // Once a side leaves the block it is reported with null text and index -1 while the
            // other side finishes; a 3-line left block against a 1-line right one gives three
            // calls, the last two with right text null and index -1.
            int li = leftFresh ? leftIndex : -1;
            int ri = rightFresh ? rightIndex : -1;
            if (fileMatch) {
                sink.entryStarted(leftText, rightText, li, ri);
            } else {
                sink.entryFinished(leftText, rightText, li, ri);
            }

            if (leftFresh) {
                advanceLeft();
                leftFresh = fileOf(leftCurrent) == leftFile;
            }
            if (rightFresh) {
                advanceRight();
                rightFresh = fileOf(rightCurrent) == rightFile;
            }
        } while (leftFresh || rightFresh);
    }

    private void advanceLeft() {
        if (leftIndex < leftLines.getLineCount()) {
            leftCurrent = (TypedFileNode) leftLines.getLineAt(leftIndex++);
        } else {
            leftCurrent = null;
        }
    }

    private void advanceRight() {
        if (rightIndex < rightLines.getLineCount()) {
            rightCurrent = (TypedFileNode) rightLines.getLineAt(rightIndex++);
        } else {
            rightCurrent = null;
        }
    }

    private boolean matchesModel(TypedFileNode mr, LineOptionSet model) {
        if (mr == null) { return false; }
        return mr.getFile().getNode() == model.getHomeKey();
    }

    private LinkedNode fileOf(TypedFileNode dr) {
        if (dr == null) { return null; }
        return dr.getFile().getPeer();
    }

    private String textOf(TypedFileNode dr) {
        // Trailing CR and LF characters are cut, so a line ending in CR LF loses both and a line
        // made only of line breaks becomes empty.
        String fullLine = dr.getText();
        int last;
        for (last = fullLine.length() - 1; last >= 0; last--) {
            char c = fullLine.charAt(last);
            if (c != '\n' && c != '\r') { break; }
        }
        return fullLine.substring(0, last + 1);
    }

}
