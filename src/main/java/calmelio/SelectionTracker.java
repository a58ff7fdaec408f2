/*
 * Listens to the caret of both editors in a ComparePanel and keeps a current item with its child
 * line ranges. computeRange places the active editor's caret line among those ranges. setCurrent
 * runs the subclass's applySelection and then every Callback5 listener with updating set, so calls
 * to select or setCurrent made during that notification are ignored. revealSelection scrolls the
 * active side to a range, clamping it to the document.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Tracks the selected item and its line ranges across the two editors of a
 * compare panel.
 */
public abstract class SelectionTracker
    implements CaretListener
{
    /**
     * Callback5 listeners, run in the order added after each applySelection.
     */
    private final List listeners = new ArrayList();

    private final ComparePanel tracker;
    /**
     * Null means nothing is selected; caret moves are then ignored.
     */
    private Object currentItem;
    /**
     * Children of currentItem, reloaded in setCurrent; null when there is no item.
     */
    private List currentItems;
    /**
     * Guard against re-entry while applySelection and the listeners run.
     */
    private boolean updating;

    public abstract List getItems();

    public abstract boolean canSelect(Object item);

    protected abstract List getChildren(Object item);

    protected abstract void applySelection(Object item,
        LineRange2 range);

    protected SelectionTracker(ComparePanel panel)
    {
        tracker = Preconditions.checkNotNull(panel);
        panel.getLeftEditor().getEditor().addCaretListener(this);
        panel.getRightEditor().getEditor().addCaretListener(this);
    }

    /**
     * After a caret move, the current item is set again with computeRange's getFirstRevision() as
     * its range.
     */
    @Override
    public final void caretUpdate(CaretEvent event)
    {
        if (currentItem == null) {
            return;
        }
        RevisionSelection describe = computeRange();
        LineRange2 range = describe.getFirstRevision();
        setCurrent(currentItem, range);
    }

    public final Object getSelected()
    {
        return currentItem;
    }

    public final RevisionSelection computeRange()
    {
        if (currentItems == null) {
            return new RevisionSelection(null, null, null);
        }
        EditorViewport editor = tracker.getActiveEditor();
        if (editor == null) {
            editor = tracker.getLeftEditor();
        }
        boolean isLeft = editor == tracker.getLeftEditor();
        DocumentElement node = editor.getCaretElement();
        if (node == null) {
            return new RevisionSelection(null, null, null);
        }
        // The caret's line index within its document root.
        int offset = ((TextBlockRoot) node.getParentElement()).indexOfLine(node);
        LineRange2 previous = null;
        LineRange2 next = null;
        List selection = new ArrayList();
        for (Iterator it = currentItems.iterator(); it.hasNext(); ) {
            LineRange2 item = (LineRange2) it.next();
            int startOffset = isLeft ? item.getLeftStart() : item.getRightStart();
            int endOffset = isLeft ? item.getLeftEnd() : item.getRightEnd();
            if (offset < Math.min(startOffset, endOffset)) {
                next = item;
                break;
            }
            if (offset >= Math.min(startOffset, endOffset)
                && offset <= Math.max(startOffset, endOffset))
            {
                selection.add(item);
            }
            else {
                previous = item;
            }
        }
        if (currentItems.isEmpty() && !currentItems.isEmpty()) {
            previous = (LineRange2) currentItems.get(currentItems.size() - 1);
        }
        return new RevisionSelection(previous, selection, next);
    }

    /**
     * Unlike select, this does not compare with the current state; it always sets the item and
     * then scrolls to the range.
     */
    public final void selectAndNotify(Object item,
        LineRange2 range)
    {
        setCurrent(item, range);
        revealSelection(tracker, range);
    }

    public final void addListener(Callback5 listener)
    {
        listeners.add(listener);
    }

    /**
     * Returns early when re-entered, or when the item is unchanged and range is null or already at
     * the caret. Without useGivenRange, the range is taken from the caret. The range is then
     * forced to be one of the item's children: for children [A, B] and range C, A is used; with no
     * children or no item it becomes null.
     */
    protected final void select(Object item,
        LineRange2 range, boolean useGivenRange)
    {
        if (updating) {
            return;
        }
        RevisionSelection describe = computeRange();
        if (item == currentItem
            && (range == null || describe.getRevisions().contains(range)))
        {
            return;
        }
        if (!useGivenRange) {
            range = describe.getFirstRevision();
        }
        if (item == null) {
            range = null;
        }
        else {
            List children = getChildren(item);
            if (children != null && !children.isEmpty()) {
                if (!children.contains(range)) {
                    range = (LineRange2) children.get(0);
                }
            }
            else {
                range = null;
            }
        }
        // Updates and scrolls only if the item changed or the resulting range is not at the caret.
        if (currentItem != item
            || !describe.getRevisions().contains(range))
        {
            setCurrent(item, range);
            revealSelection(tracker, range);
        }
    }

    /**
     * A range not found in the new child list is replaced by the child with the same bounds, or
     * null if none matches. updating is reset in finally, so a throwing listener does not leave
     * the tracker locked.
     */
    private void setCurrent(Object item,
        LineRange2 range)
    {
        if (updating) {
            return;
        }
        currentItem = item;
        currentItems = (item != null) ? getChildren(item) : null;
        LineRange2 focused = range;
        if (currentItems == null) {
            focused = null;
        }
        else {
            if (range != null
                && !currentItems.contains(range))
            {
                focused = findMatch(currentItems, range);
            }
        }
        updating = true;
        try {
            applySelection(item, focused);
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((Callback5) it.next()).run();
            }
        }
        finally {
            updating = false;
        }
    }

    /**
     * Returns the first range with the same bounds per LineRange2.sameRange, or null.
     */
    private static LineRange2 findMatch(List ranges,
        LineRange2 range)
    {
        Iterator it = ranges.iterator();
        while (it.hasNext()) {
            LineRange2 item = (LineRange2) it.next();
            if (LineRange2.sameRange(range, item)) {
                return item;
            }
        }
        return null;
    }

    private static void revealSelection(ComparePanel panel,
        LineRange2 range)
    {
        if (range == null) {
            return;
        }
        // The left side is used unless the right editor is active, so with no active editor the
        // left side is used.
        boolean isLeft =
            panel.getActiveEditor() == panel.getRightEditor() ? false : true;
        DualSideController controller = panel.getCurrent();
        if (controller == null) {
            return;
        }
        Document2 side = isLeft ? controller.getLeftSide() : controller.getRightSide();
        int start = isLeft ? range.getLeftStart() : range.getRightStart();
        int end = isLeft ? range.getLeftEnd() : range.getRightEnd();
        TextRange textRange = createRange(side, start, end);
        if (textRange != null) {
            panel.setFocus(side, textRange);
        }
    }

    private static TextRange createRange(Document2 side,
        int from, int to)
    {
        TextBlockRoot index = side.getRoot();
        int lineCount = index.getLineCount();
        if (lineCount == 0) {
            return null;
        }
        int startEdge = Math.max(0, Math.min(lineCount - 1,
            Math.min(from, to)));
        int endEdge = Math.max(0, Math.min(lineCount - 1,
            Math.max(from, to)));
        DocumentElement startLine = index.getLineAt(startEdge);
        DocumentElement endLine = index.getLineAt(endEdge);
        return new TextRange(new DiffSourcePair(startLine, endLine), 0.5D, null, 0, 0);
    }
}
