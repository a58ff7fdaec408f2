/*
 * Edits an ordered primary list by dropping items into it. A drop either reorders items the list
 * already holds or moves them over from a secondary list. canInsert answers whether a drop would
 * be allowed, and insert performs it, then selects the moved items in the primary table.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

final class CompositeListAdapter implements ListEditor {

    private final ItemModel primaryList;
    private final ItemModel secondaryList;

    public CompositeListAdapter(ItemModel primary, ItemModel secondary) {
        this.primaryList = Preconditions.checkNotNull(primary);
        this.secondaryList = Preconditions.checkNotNull(secondary);
    }

    @Override
    public int size() {
        return primaryList.getItems().size();
    }

    @Override
    public boolean canInsert(List items, int targetIndex) {
        Preconditions.checkTrue(items != null && items.size() > 0);
        List fullList = primaryList.getItems();
        List subList = secondaryList.getItems();
        // The target must be a position in the primary list as RangeUtils.inRange reads it. Each
        // item must be non-null and found in one of the two lists. An item already in the primary
        // list is refused when RangeUtils.inRange puts the target between its own index and the
        // next one.
        if (!RangeUtils.inRange(0L, targetIndex, fullList.size())) return false;
        for (Iterator it = items.iterator(); it.hasNext();) {
            Object item = it.next();
            if (item == null) return false;

            int fullIndex = fullList.indexOf(item);
            if (fullIndex >= 0) {
                if (RangeUtils.inRange((long) fullIndex, (long) targetIndex, (long) (fullIndex + 1))) return false;
            } else if (subList.indexOf(item) < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void insert(List items, int targetIndex) {
        Preconditions.checkTrue(items != null && items.size() > 0 && !items.contains(null));

        NotifyingList fullList = primaryList.getItems();
        // All items must come from one list: either all from the primary list or, in the else
        // branch, all from the secondary.
        if (fullList.containsAll(items)) {
            Preconditions.checkTrue(RangeUtils.inRange(0L, targetIndex, fullList.size()));
            // The item at the target is kept as an anchor because the removal below shifts
            // indices. Example: moving A in [A, B, C, D] to 3 anchors D. Removing A gives [B, C,
            // D], D is now at 2, and A goes there, giving [B, C, A, D]. A target at the end
            // anchors nothing, so the items are appended.
            Object afterItem = targetIndex < fullList.size() ? fullList.get(targetIndex) : null;
            Preconditions.checkTrue(!items.contains(afterItem));

            // The remove and the re-add run under the list's lock as one step.
            fullList.getLock().acquire();
            try {
                fullList.removeAll(items);
                int insertIndex = afterItem != null ? fullList.indexOf(afterItem) : fullList.size();
                Preconditions.checkTrue(insertIndex >= 0);
                fullList.addAll(insertIndex, SyncLinker.copyList(items));
            } finally {
                fullList.getLock().release();
            }
        } else {
            NotifyingList subList = secondaryList.getItems();
            Preconditions.checkTrue(subList.containsAll(items));
            subList.removeAll(items);
            fullList.addAll(targetIndex, SyncLinker.copyList(items));
        }

        TableSelections.setSelection(primaryList.getTable(), items);
    }
}
