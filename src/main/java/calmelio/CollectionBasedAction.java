/*
 * Base for table actions: each registers with the selection tracker, runs only while one or more
 * rows are selected, and hands the selected row objects to apply. Targets are cast to
 * TableSelectionTracker.
 */
package calmelio;

import java.util.Collection;

abstract class CollectionBasedAction extends ActionBase {

    protected abstract void apply(Collection items);

    public CollectionBasedAction(String name, TableSelectionTracker table) {
        super(table);

        setName(name);
        table.register(this);
    }

    protected boolean isEnabledFor(TableSelectionTracker pd) {
        return pd.getSelectionCount() > 0;
    }

    protected void updateFrom(TableSelectionTracker pd) {
        apply(TableSelections.selectedObjects(pd.getTable()));
    }

    @Override
    protected void doExecute(Validatable2 afq) {
        updateFrom((TableSelectionTracker) afq);
    }

    @Override
    protected boolean isExecutable(Validatable2 afq) {
        return isEnabledFor((TableSelectionTracker) afq);
    }
}
