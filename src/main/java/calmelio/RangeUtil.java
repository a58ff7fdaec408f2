/*
 * Static helpers over the lines of a TextBlockRoot, where each DocumentElement line has an owner.
 * isRunStart and isRunEnd tell whether a line begins or ends a run of neighbouring lines with the
 * same owner; owners are compared by identity. rangeOf pairs the lines that findLineFloor and
 * findLineCeiling return for an item, and hasRange checks only the floor lookup.
 */
package calmelio;

public final class RangeUtil {
    public static boolean isRunStart(DocumentElement element, TextBlockRoot root) {
        int index = root.indexOfLine(element) - 1;
        // The line at index 0 always starts a run.
        if (index < 0) {
            return true;
        }

        final DocumentElement before = root.getLineAt(index);
        return element.getOwner() != before.getOwner();
    }

    public static boolean isRunEnd(DocumentElement element, TextBlockRoot root) {
        int index = root.indexOfLine(element) + 1;
        // Likewise, the last line always ends a run.
        if (index >= root.getLineCount()) {
            return true;
        }

        final DocumentElement after = root.getLineAt(index);
        return element.getOwner() != after.getOwner();
    }

    public static boolean hasRange(Orderable item, TextBlockRoot root) {
        Preconditions.checkNotNull(item);
        return root.findLineFloor(item) != null;
    }

    public static DualSource rangeOf(Orderable item, TextBlockRoot root) {
        Preconditions.checkNotNull(item);

        DocumentElement p1 = root.findLineFloor(item);
        DocumentElement p2 = root.findLineCeiling(item);
        // Either both lookups find a line or neither does; if only one finds a line, a
        // precondition fails.
        if (p1 == null || p2 == null) {
            Preconditions.checkTrue(p1 == null);
            Preconditions.checkTrue(p2 == null);
            return null;
        }

        // Both lines must belong to the item, and the floor line must not start after the ceiling
        // line.
        Preconditions.checkTrue(p1.getStartOffset() <= p2.getStartOffset());
        Preconditions.checkTrue(p1.getOwner() == item);
        Preconditions.checkTrue(p2.getOwner() == item);

        return new DiffSourcePair(p1, p2);
    }
}
