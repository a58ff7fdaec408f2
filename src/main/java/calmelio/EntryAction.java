package calmelio;

import java.util.Collection;

/**
 * Action on the rows selected in a table, enabled while there is a selection. It follows the
 * selection of the given tracker.
 */
abstract class EntryAction extends ActionBase {

    /**
     * @param selection the selected rows, in table order
     */
    protected abstract void perform(Collection selection);

    /**
     * Registers with the tracker as the last step, after the name is set.
     */
    protected EntryAction(String name, TableSelectionTracker source) {
        super(source);
        setName(name);
        source.addAndInvoke(this);
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        // The target is taken to be a TableSelectionTracker, like the one passed to the
        // constructor.
        return ((TableSelectionTracker) target).hasSelection();
    }

    @Override
    protected void doExecute(Validatable2 target) {
        perform(TableSelections.selectedObjects(((TableSelectionTracker) target).getTable()));
    }
}
