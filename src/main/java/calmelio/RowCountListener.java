package calmelio;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class RowCountListener implements Runnable, TableModelListener {
    final RowCountTableModel table;
    final TableLayoutSettings owner;

    RowCountListener(TableLayoutSettings settings, RowCountTableModel model) {
        owner = settings;
        this.table = model;
    }

    @Override
    public void tableChanged(TableModelEvent event) {
        // Waits for the first change that leaves rows; an empty model leaves the columns unfitted.
        if (table.getRowCount() == 0) {
            return;
        }

        // Detaches so the columns are fitted only once, then defers the fitting to the event thread.
        table.removeTableModelListener(this);

        SwingUtilities.invokeLater(this);
    }

    @Override
    public void run() {
        table.getRenderContext().fitAllColumns(false);
    }
}
