/*
 * Navigates between entries of an ordered node list and resolves each one to a pair of document
 * elements through RangeUtil.rangeOf. findNextEntry walks backward from the element's owner, and
 * findPreviousEntry walks forward. Both skip entries the project filter accepts and end in
 * findEntry. findEntry returns an entry's own range, or else a zero-width pair placed at the edge
 * of the nearest entry that has a range. findLeftFile and findRightFile do a similar search that
 * returns a single element.
 */
package calmelio;

public final class EntryNavigator
{
    /**
     * Returns null for an entry without a container; otherwise the container decides what comes
     * after the entry.
     */
    public static IndexedItem nextEntry(IndexedItem node)
    {
        OrderedNodeList list = node.getContainer();
        return list != null ? list.next(node) : null;
    }

    public static IndexedItem previousEntry(IndexedItem node)
    {
        return node.getContainer() != null ? node.getContainer().previous(node) : null;
    }

    public static DualSource findNextEntry(DocumentElement element,
        TextBlockRoot root, ProjectFilterSource project)
    {
        // Returns null unless the element's owner is contained, has a range itself, and has a
        // predecessor; the search then moves to earlier entries through previousEntry.
        IndexedItem entry = (IndexedItem) element.getOwner();
        if (entry == null) return null;
        if (entry.getContainer() == null) return null;

        // Find the preceding existing range. If not possible, there is
        // no range to return.
        DualSource preceding = RangeUtil.rangeOf(entry.self(), root);
        if (preceding == null) return null;

        IndexedItem previous = previousEntry(entry);
        if (previous == null) return null;

        // If the previous entry does not represent a range, we need to
        // continue searching with the entry before it.
        if (preceding.getSecond() == element
            && !RangeUtil.hasRange(previous.self(), root)) previous = previousEntry(previous);

        // skip nodes that shall not be visible on project level
        while (previous != null && project.accepts(previous))
            previous = previousEntry(previous);
        // Passing true makes findEntry prefer an earlier entry's range when this entry has none.
        return findEntry(previous, true, root);
    }

    public static DualSource findPreviousEntry(DocumentElement element,
        TextBlockRoot root, ProjectFilterSource project)
    {
        IndexedItem entry = (IndexedItem) element.getOwner();
        if (entry == null) return null;
        if (entry.getContainer() == null) return null;

        DualSource successive = RangeUtil.rangeOf(entry.self(), root);
        if (successive == null) return null;

        IndexedItem next = nextEntry(entry);
        if (next == null) return null;

        // Mirror of findNextEntry: if the element is the first side of the range and the successor
        // has no range, one more step forward is taken.
        if (successive.getFirst() == element
            && !RangeUtil.hasRange(next.self(), root)) next = nextEntry(next);

        // skip nodes that shall not be visible on project level
        while (next != null && project.accepts(next))
            next = nextEntry(next);

        return findEntry(next, false, root);
    }

    public static DualSource resolveEntry(Document2 document,
        IndexedItem entry)
    {
        return findEntry(entry, true, document.getRoot());
    }

    /**
     * Returns the first element of the entry's range, or else of the nearest earlier entry that
     * has one; null when no such entry exists before it.
     */
    public static DocumentElement findLeftFile(IndexedItem entry,
        TextBlockRoot root)
    {
        if (entry == null) return null;
        if (entry.getContainer() == null) return null;

        DualSource range = RangeUtil.rangeOf(entry.self(), root);
        if (range != null) return range.getFirst();

        while (entry != null && RangeUtil.rangeOf(entry.self(), root) == null)
            entry = entry.getContainer().previous(entry);
        return entry != null ? RangeUtil.rangeOf(entry.self(), root).getFirst()
                             : null;
    }

    /**
     * Mirror of findLeftFile: the second element of the entry's range, or else of the nearest
     * later entry with a range.
     */
    public static DocumentElement findRightFile(IndexedItem entry,
        TextBlockRoot root)
    {
        if (entry == null) return null;
        if (entry.getContainer() == null) return null;

        DualSource range = RangeUtil.rangeOf(entry.self(), root);
        if (range != null) return range.getSecond();

        while (entry != null && RangeUtil.rangeOf(entry.self(), root) == null)
            entry = entry.getContainer().next(entry);
        return entry != null ? RangeUtil.rangeOf(entry.self(), root).getSecond()
                             : null;
    }

    public static DualSource findFirstEntry(TextBlockRoot root,
        ProjectFilterSource project)
    {
        // An empty root has no entries to find.
        if (0 == root.getLineCount()) return null;

        // Start with the first document element and search for
        // the first document node
        DocumentElement element = root.getLineAt(0);
        IndexedItem entry = (IndexedItem) element.getOwner();
        // An owner with order above zero is replaced by the first entry of its container; order
        // zero is taken as already first.
        if (0 < entry.getOrder()) entry = entry.getContainer().first();

        // skip nodes that shall not be visible on project level
        if (!project.accepts(entry))
            return findEntry(entry, true, root);

        return findNextEntry(element, root, project);
    }

    private static DualSource findEntry(IndexedItem entry, boolean forward,
        TextBlockRoot root)
    {
        if (entry == null) return null;
        if (entry.getContainer() == null) return null;

        // If this is an existing range, return it
        DualSource range = RangeUtil.rangeOf(entry.self(), root);
        if (range != null) return range;

        // We have to search in both directions...
        IndexedItem next = entry;
        // Scans forward and backward independently, each stopping at the first entry with a range
        // or at the end of the list.
        while (next != null && RangeUtil.rangeOf(next.self(), root) == null)
            next = next.getContainer().next(next);

        IndexedItem prev = entry;
        while (prev != null && RangeUtil.rangeOf(prev.self(), root) == null)
            prev = prev.getContainer().previous(prev);

        if (next == null && prev == null) return null;

        // Forward prefers the earlier entry and yields a zero-width pair at its range's first
        // element, falling back to the later entry's second element; backward is the mirror.
        // Example: A with range a1..a2, B without, C with range c1..c2: forward from B gives (a1,
        // a1), backward gives (c2, c2).
        if (forward)
        {
            return prev != null ? new DiffSourcePair(
                                      RangeUtil.rangeOf(prev.self(), root)
                                               .getFirst(),
                                      RangeUtil.rangeOf(prev.self(), root)
                                               .getFirst())
                                : new DiffSourcePair(
                                      RangeUtil.rangeOf(next.self(), root)
                                               .getSecond(),
                                      RangeUtil.rangeOf(next.self(), root)
                                               .getSecond());
        }
        return next != null ? new DiffSourcePair(
                                  RangeUtil.rangeOf(next.self(), root)
                                           .getSecond(),
                                  RangeUtil.rangeOf(next.self(), root)
                                           .getSecond())
                            : new DiffSourcePair(
                                  RangeUtil.rangeOf(prev.self(), root)
                                           .getFirst(),
                                  RangeUtil.rangeOf(prev.self(), root)
                                           .getFirst());
    }
}
