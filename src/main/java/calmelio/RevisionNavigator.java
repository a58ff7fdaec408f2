/*
 * Static helpers that scroll an editor viewport to a text range, optionally focus it, and find
 * entries near a given element that a ProjectFilterSource rejects.
 */
package calmelio;

public final class RevisionNavigator {

    public static void focusAndSelect(EditorViewport viewport, TextRange range, boolean focus) {
        Preconditions.checkNotNull(viewport);
        Preconditions.checkNotNull(range);
        viewport.scrollToRange(range);
        if(focus) {
            viewport.getEditor().requestFocusInWindow();
        }
    }

    /**
     * Returns null unless the document content is a ProjectFilterSource. If the filter rejects the
     * element's own item, that item is returned. Otherwise a rejected neighbour without a range is
     * sought: first the previous entry when the element ends a run, then the next entry when it
     * starts a run, so the previous entry wins when both apply.
     */
    public static IndexedItem findMergeAlternative(CodeEditor editor, DocumentElement element) {
        DisplayProvider displayProvider = editor.getSourceDocument().getContent();
        if(!(displayProvider instanceof ProjectFilterSource)) {
            return null;
        }
        ProjectFilterSource filter = (ProjectFilterSource)displayProvider;
        TextBlockRoot root = editor.getSourceDocument().getRoot();
        IndexedItem item = (IndexedItem)element.getOwner();
        if(!filter.accepts(item)) {
            return item;
        }
        if(RangeUtil.isRunEnd(element, root)) {
            IndexedItem previous = EntryNavigator.previousEntry(item);
            if(previous != null && !RangeUtil.hasRange(previous, root) && !filter.accepts(previous)) {
                return previous;
            }
        }
        if(RangeUtil.isRunStart(element, root)) {
            IndexedItem next = EntryNavigator.nextEntry(item);
            if(next != null && !RangeUtil.hasRange(next, root) && !filter.accepts(next)) {
                return next;
            }
        }
        return null;
    }

    /**
     * The viewport's text layout must be a ProjectFilterSource; when there is no first entry,
     * nothing scrolls and nothing gets focus.
     */
    public static void showConflict(EditorViewport viewport, boolean focus) {
        TextBlockRoot root = viewport.getEditor().getSourceDocument().getRoot();
        ProjectFilterSource filter = (ProjectFilterSource)viewport.getTextLayout();
        DualSource first = EntryNavigator.findFirstEntry(root, filter);
        if(first == null) {
            return;
        }
        focusAndSelect(viewport, filter.createFilter(first), focus);
    }
}
