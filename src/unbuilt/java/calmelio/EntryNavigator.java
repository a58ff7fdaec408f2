package calmelio;

/**
 * Navigates between document entries that own a left/right range pair, skipping entries with no
 * range.
 */
public final class EntryNavigator
{
    public static DocumentNode nextEntry(DocumentNode node)
    {
        NodeList list = node.getList();
        // Entries detached from a list have no neighbours.
        return list != null ? list.getNext(node) : null;
    }

    public static DocumentNode previousEntry(DocumentNode node)
    {
        return node.getList() != null ? node.getList().getPrevious(node) : null;
    }

    /**
     * Returns the range after the one containing the element, or null when the entry, its range or
     * its predecessor is missing.
     */
    public static DualSource findNextEntry(DocumentElement element,
        TextBlockRoot root, ProjectFilterSource project)
    {
        DocumentNode entry = (DocumentNode) element.getOwner();
        if (entry == null) return null;
        if (entry.getList() == null) return null;

        // Find the preceding existing range. If not possible, there is
        // no range to return.
        DualSource preceding = RangeUtil.rangeOf(entry.getRange(), root);
        if (preceding == null) return null;

        DocumentNode previous = previousEntry(entry);
        if (previous == null) return null;

        // If the previous entry does not represent a range, we need to
        // continue searching with the entry before it.
        if (preceding.getSecond() == element
            && !RangeUtil.hasRange(previous.getRange(), root)) previous = previousEntry(previous);

        // skip nodes that shall not be visible on project level
        while (previous != null && project.accepts(previous))
            previous = previousEntry(previous);
        // Searches forward from the chosen entry; if it has no range, the nearest entry that does
        // is used.
        return findEntry(previous, true, root);
    }

    /**
     * Mirror of findNextEntry, walking towards the next list entry.
     */
    public static DualSource findPreviousEntry(DocumentElement element,
        TextBlockRoot root, ProjectFilterSource project)
    {
        DocumentNode entry = (DocumentNode) element.getOwner();
        if (entry == null) return null;
        if (entry.getList() == null) return null;

        DualSource successive = RangeUtil.rangeOf(entry.getRange(), root);
        if (successive == null) return null;

        DocumentNode next = nextEntry(entry);
        if (next == null) return null;

        // As in findNextEntry, skip one more entry when the element starts the range and the
        // neighbour has none.
        if (successive.getFirst() == element
            && !RangeUtil.hasRange(next.getRange(), root)) next = nextEntry(next);

        // skip nodes that shall not be visible on project level
        while (next != null && project.accepts(next))
            next = nextEntry(next);

        return findEntry(next, false, root);
    }

    public static DualSource resolveEntry(Document2 document,
        DocumentNode entry)
    {
        return findEntry(entry, true, document.getRoot());
    }

    /**
     * Returns the left element of the entry's range, or of the closest earlier entry that has one.
     */
    public static DocumentElement findLeftFile(DocumentNode entry,
        TextBlockRoot root)
    {
        if (entry == null) return null;
        if (entry.getList() == null) return null;

        DualSource range = RangeUtil.rangeOf(entry.getRange(), root);
        if (range != null) return range.getFirst();

        while (entry != null && RangeUtil.rangeOf(entry.getRange(), root) == null)
            entry = entry.getList().getPrevious(entry);
        return entry != null ? RangeUtil.rangeOf(entry.getRange(), root).getFirst()
                             : null;
    }

    /**
     * Returns the right element of the entry's range, or of the closest later entry that has one.
     */
    public static DocumentElement findRightFile(DocumentNode entry,
        TextBlockRoot root)
    {
        if (entry == null) return null;
        if (entry.getList() == null) return null;

        DualSource range = RangeUtil.rangeOf(entry.getRange(), root);
        if (range != null) return range.getSecond();

        while (entry != null && RangeUtil.rangeOf(entry.getRange(), root) == null)
            entry = entry.getList().getNext(entry);
        return entry != null ? RangeUtil.rangeOf(entry.getRange(), root).getSecond()
                             : null;
    }

    public static DualSource findFirstEntry(TextBlockRoot root,
        ProjectFilterSource project)
    {
        // An empty text has no entries.
        if (0 == root.getLineCount()) return null;

        // Start with the first document element and search for
        // the first document node
        DocumentElement element = root.getLineAt(0);
        DocumentNode entry = (DocumentNode) element.getOwner();
        // Nested entries are replaced by their list root so the search starts at top level.
        if (0 < entry.getDepth()) entry = entry.getList().getRoot();

        // skip nodes that shall not be visible on project level
        if (!project.accepts(entry))
            return findEntry(entry, true, root);

        return findNextEntry(element, root, project);
    }

    /**
     * Returns the entry's own range, or a collapsed pair at the nearest neighbouring range.
     */
    private static DualSource findEntry(DocumentNode entry, boolean forward,
        TextBlockRoot root)
    {
        if (entry == null) return null;
        if (entry.getList() == null) return null;

        // If this is an existing range, return it
        DualSource range = RangeUtil.rangeOf(entry.getRange(), root);
        if (range != null) return range;

        // We have to search in both directions...
        DocumentNode next = entry;
        while (next != null && RangeUtil.rangeOf(next.getRange(), root) == null)
            next = next.getList().getNext(next);

        DocumentNode prev = entry;
        while (prev != null && RangeUtil.rangeOf(prev.getRange(), root) == null)
            prev = prev.getList().getPrevious(prev);

        // Null only when no entry in the list has a range.
        if (next == null && prev == null) return null;

        // Forward prefers the start of the previous range; otherwise it uses the end of the next
        // range. Backward prefers the reverse.
        if (forward)
        {
            return prev != null ? new DrPair(
                                      RangeUtil.rangeOf(prev.getRange(), root)
                                               .getFirst(),
                                      RangeUtil.rangeOf(prev.getRange(), root)
                                               .getFirst())
                                : new DrPair(
                                      RangeUtil.rangeOf(next.getRange(), root)
                                               .getSecond(),
                                      RangeUtil.rangeOf(next.getRange(), root)
                                               .getSecond());
        }
        return next != null ? new DrPair(
                                  RangeUtil.rangeOf(next.getRange(), root)
                                           .getSecond(),
                                  RangeUtil.rangeOf(next.getRange(), root)
                                           .getSecond())
                            : new DrPair(
                                  RangeUtil.rangeOf(prev.getRange(), root)
                                           .getFirst(),
                                  RangeUtil.rangeOf(prev.getRange(), root)
                                           .getFirst());
    }
}
