/*
 * Table model whose column names come from the given ColumnDefinition list and whose rows are the
 * modules a ModuleFilter keeps; create builds the model and calls populate before handing it out,
 * and setFilter reloads the rows.
 */
package calmelio;

import java.util.Collections;
import java.util.List;

/**
 * Table of the repository's modules (TagEntry rows); the columns are the given column definitions.
 */
final class ModuleTreeModel extends ItemTableModel {

    public static ModuleTreeModel create(List columns) {
        // The constructor stores the list unchecked, so a null list is rejected here rather than
        // in getColumnNames.
        Preconditions.checkNotNull(columns);
        ModuleTreeModel model = new ModuleTreeModel(columns);
        model.populate();
        return model;
    }

    private final List columns;

    private ModuleTreeModel(List columns) {
        this.columns = columns;
    }

    public ModuleTreeModel getModel() {
        return this;
    }

    /**
     * Shows the modules the filter keeps.
     */
    public void setFilter(ModuleFilter filter) {
        // The filter returns its modules sorted case-insensitively by TagEntry name, so the rows
        // are in that order.
        loadRows(filter.getModules());
    }

    @Override
    protected String[] getColumnNames() {
        String[] names = new String[columns.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((ColumnDefinition) columns.get(i)).getName();
        }
        return names;
    }

    @Override
    public List getItems() {
        // A read-only view, so callers cannot change the columns that the names are read from.
        return Collections.unmodifiableList(columns);
    }

    @Override
    public boolean isEnabled(int row) {
        // No row is ever disabled.
        return true;
    }
}
