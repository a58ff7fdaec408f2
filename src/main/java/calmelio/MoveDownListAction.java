/*
 * Action moving the selected elements of a shared list down one place each. The table model is
 * used to check whether the selection already includes its last row.
 */
package calmelio;

import java.util.List;

public final class MoveDownListAction extends AbstractListAction {
    private final NotifyingList items;
    private final RevisionTableModel table;

    public MoveDownListAction(NotifyingList items, TableSelectionTracker tracker) {
        super(tracker);
        this.items = Preconditions.checkNotNull(items);
        this.table = tracker.getTableModel();
        setName(Messages.getMoveDown());
        tracker.addAndInvoke(this);
    }

    @Override
    protected boolean matchesList(List list) {
        // Compares by identity the table's last row with the given list's last element; when they
        // are the same object the result is false.
        return this.table.getRow(this.table.getRowCount() - 1) != list.get(list.size() - 1);
    }

    @Override
    protected void transformList(List list) {
        int i = list.size() - 1;
        // Walks from the end so lower elements move first: items [a, b, c, d] with list [a, b]
        // become [a, c, b, d], then [c, a, b, d]. An element already last is left in place.
        while (i >= 0) {
            Object element = list.get(i);
            int index = this.items.indexOf(element);
            if (index != this.items.size() - 1) {
                this.items.remove(index);
                this.items.add(index + 1, element);
            }
            i--;
        }
    }
}
