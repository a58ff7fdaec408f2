/*
 * Action moving the single selected row one place down in the handler's status list. It is enabled
 * when the handler is enabled, a single row is selected and that row is not the list's last item.
 * After moving it reselects and reveals the row and schedules focus for the table.
 */
package calmelio;

import java.util.List;

final class MoveDownAction2 extends BaseLocalAction {
    public MoveDownAction2(TableSelectionTracker table, ArrowNavigationPane activate) {
        super(table, activate);
        setName(Messages.getMoveDown());
        setKeyStroke(ArrowNavigationPane.DOWN_KEY);
        table.addListener(this);
    }

    protected boolean isMoveDownEnabled(TableSelectionTracker table) {
        if (!getHandler().isEnabled()) {
            return false;
        }
        Object row = table.getSingleSelection();
        if (row == null) {
            return false;
        }
        List items = getHandler().getSettings().getStatus();
        int size = items.size();
        // Checks identity with the last item: in [a, b, c], selecting c disables the action while
        // a or b enables it; an empty list also disables it.
        if (size <= 0 || items.get(size - 1) == row) {
            return false;
        }
        return true;
    }

    protected void moveDown(TableSelectionTracker table) {
        NotifyingList items = getHandler().getSettings().getStatus();
        Object row = table.getSingleSelection();
        // Removing at i and inserting at i + 1 moves the row past its successor: b at index 1 in
        // [a, b, c] gives [a, c, b].
        int i = items.indexOf(row);
        // The lock is held across both steps so the remove and the add happen as one change.
        items.getLock().acquire();
        try {
            items.remove(i);
            items.add(i + 1, row);
        } finally {
            items.getLock().release();
        }
        AutoScrollTable components = table.getTable();
        TableSelections.selectAndReveal(components, row);
        SwingUtils.focusLater(components);
    }

    @Override
    protected void doExecute(Validatable2 validatable) {
        moveDown((TableSelectionTracker) validatable);
    }

    @Override
    protected boolean isExecutable(Validatable2 validatable) {
        return isMoveDownEnabled((TableSelectionTracker) validatable);
    }
}
