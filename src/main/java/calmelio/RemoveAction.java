/*
 * Action for the project list's remove button. It is enabled only while at least one row is
 * selected and every selected project passes owner.canSelect, so a single rejected project
 * disables it. Running it drops all selected projects from the view's items and clears the table
 * selection.
 */
package calmelio;

import java.util.Iterator;

/**
 * Removes the selected projects from the Project Manager's list; a project that is open in a
 * window cannot be removed.
 */
final class RemoveAction extends ActionBase {

    final RepositoryPanel2 owner;

    RemoveAction(RepositoryPanel2 owner, TableSelectionTracker tracker) {
        super(tracker);
        this.owner = owner;
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        final TableSelectionTracker tracker = (TableSelectionTracker) target;
        if (!tracker.hasSelection()) {
            return false;
        }
        // Each selected item is cast to Project.
        for (Iterator it = tracker.getSelectedItems().iterator(); it.hasNext();) {
            if (!owner.canSelect((Project) it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void doExecute(Validatable2 target) {
        final TableSelectionTracker tracker = (TableSelectionTracker) target;
        // The selection is cleared after the removal because the selected rows no longer exist.
        owner.view.getItems().removeAll(tracker.getSelectedItems());
        TableSelections.clearSelection2(owner.view.getTable());
    }
}
