/*
 * Sets each column's preferred width to the widest of its header and its rendered cells, within a
 * budget of half the width of the screen the window is on, or of the default screen when there is
 * no window or configuration. Columns take from the budget left to right, so later columns get
 * only what is left, down to zero.
 */
package calmelio;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sizes the columns of a table to their header and cell contents, so that the table is not wider
 * than half of the screen the window is on.
 */
final class TableColumnFitter {

    private TableColumnFitter() {
    }

    static void fit(JTable table, Window window) {
        GraphicsConfiguration config = window != null ? window.getGraphicsConfiguration() : null;
        Rectangle screen = config != null ? config.getBounds()
            : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        // Example: a 1920-pixel screen gives 960; columns wanting 600 and 500 get 600 and 360, and
        // a third column gets 0.
        int available = screen.width / 2;
        for (int column = 0; column < table.getColumnCount(); column++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            int width = headerWidth(table, tableColumn);
            for (int row = 0; row < table.getRowCount(); row++) {
                TableCellRenderer renderer = table.getCellRenderer(row, column);
                Component cell = table.prepareRenderer(renderer, row, column);
                // Each cell goes through the table's own renderer, so its real content is
                // measured, plus the gap between cells.
                width = Math.max(width, cell.getPreferredSize().width + table.getIntercellSpacing().width);
            }
            width = Math.min(width, available);
            tableColumn.setPreferredWidth(width);
            available = Math.max(0, available - width);
        }
    }

    private static int headerWidth(JTable table, TableColumn column) {
        TableCellRenderer renderer = column.getHeaderRenderer();
        if (renderer == null && table.getTableHeader() != null) {
            renderer = table.getTableHeader().getDefaultRenderer();
        }
        if (renderer == null) {
            return 0;
        }
        // Row -1 stands for the header row.
        Component header = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, 0);
        return header.getPreferredSize().width;
    }
}
