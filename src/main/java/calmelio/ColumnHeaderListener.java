package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableColumn;

/**
 * Watches one column of a table and lays the header and table out again when the column's width
 * changes.
 */
class ColumnHeaderListener implements PropertyChangeListener {
    final AutoScrollTable owner;
    final TableColumn column;

    ColumnHeaderListener(AutoScrollTable owner, TableColumn column) {
        this.owner = owner;
        this.column = column;
    }

    void install() {
        // Call once: each call registers again, so one width change would lay out twice.
        column.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Other column properties are ignored; only a width change needs a new layout.
        if ("width".equals(event.getPropertyName())) {
            owner.revalidateAll();
        }
    }
}
