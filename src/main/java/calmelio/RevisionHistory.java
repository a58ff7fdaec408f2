/*
 * Holds an ordered list of DualSource ranges and moves to the range before or after a node by
 * comparing rightHeight values. The constructor binds two action pairs to the pane's view. One
 * pair is driven by a DiffResultBuilder and the other by this object, whose createSecondary and
 * createPrimary hooks map to findNext and findPrevious. add and clear change the list, and dispose
 * refreshes both binders' enabled state on the EDT.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RevisionHistory implements ResponseFactory {
    private final List entries = new ArrayList();
    private final EntryActionBinder primary;
    private final EntryActionBinder secondary;
    private final TimedAction2 primaryLeft;
    private final TimedAction2 primaryRight;
    private final TimedAction2 left;
    private final TimedAction2 right;

    public RevisionHistory(MergeTreePanel pane) {
        // For each binder, left takes the secondary action and right the primary action.
        secondary = EntryActionBinder.create(new DiffResultBuilder(), pane.getView());
        left = secondary.createSecondaryAction();
        right = secondary.createPrimaryAction();

        primary = EntryActionBinder.create(this, pane.getView());
        primaryLeft = primary.createSecondaryAction();
        primaryRight = primary.createPrimaryAction();
    }

    public TextRange findPrevious(DirtyNode pos, TextBlockRoot documentModel, LineRangeMatcher com) {
        // The backward scan returns the last entry, in list order, whose second node's rightHeight
        // is below the offset. With second heights 3, 8 and 12 and an offset of 10, the entry at 8
        // is chosen; no match gives null.
        int offset = pos.rightHeight();

        for (int i = entries.size() - 1; i >= 0; i--) {
            DualSource info = (DualSource) entries.get(i);

            if (((DirtyNode) info.getSecond()).rightHeight() < offset) {
                return info != null ? com.createFilter(info) : null;
            }
        }

        return null;
    }

    public TextRange findNext(DirtyNode pos, TextBlockRoot documentModel, LineRangeMatcher com) {
        // The forward scan returns the first entry whose first node's rightHeight exceeds the
        // offset. With first heights 3, 8 and 12 and an offset of 10, the entry at 12 is returned.
        int offset = pos.rightHeight();

        for (Iterator iter = entries.iterator(); iter.hasNext();) {
            DualSource info = (DualSource) iter.next();

            if (((DirtyNode) info.getFirst()).rightHeight() > offset) {
                return info != null ? com.createFilter(info) : null;
            }
        }

        return null;
    }

    public TimedAction2 getLeft() { return left; }

    public TimedAction2 getRight() { return right; }

    public TimedAction2 getPrimaryLeft() { return primaryLeft; }

    public TimedAction2 getPrimaryRight() { return primaryRight; }

    public void add(DualSource info) { entries.add(info); }

    public void clear() { entries.clear(); }

    /** Updates the enabled state of the actions; must be called on the EDT.
     */
    public void dispose() {
        EdtUtils.assertEdt();
        secondary.updateEnabled();
        primary.updateEnabled();
    }

    public boolean hasEntries() { return entries.size() > 0; }

    @Override
    public TextRange createSecondary(DocumentElement node, TextBlockRoot documentModel,
                             ProjectFilterSource com)
    {
        // The secondary action moves to the next entry; the arguments are cast, so other node or
        // source types throw ClassCastException.
        return findNext((DirtyNode) node, documentModel, (LineRangeMatcher) com);
    }

    @Override
    public TextRange createPrimary(DocumentElement node, TextBlockRoot documentModel, ProjectFilterSource com) {
        // The primary action moves to the previous entry.
        return findPrevious((DirtyNode) node, documentModel, (LineRangeMatcher) com);
    }
}
