/*
 * Copies the selected cells of an AutoScrollTable to the clipboard as text when the copy shortcut
 * is pressed. Each cell's text is taken from the component its renderer builds, so the copy shows
 * what the table displays rather than the raw model value.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public final class CopyTableAction implements ActionListener
{
    private final AutoScrollTable table;

    public static void install(final AutoScrollTable autoScrollTable) {
        // The key uses the platform accelerator mask, and condition 0 is JComponent.WHEN_FOCUSED,
        // so it fires only while the table has focus.
        autoScrollTable.registerKeyboardAction(new CopyTableAction(autoScrollTable), "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, AcceleratorConfig.acceleratorMask, false), 0);
    }

    private CopyTableAction(final AutoScrollTable autoScrollTable) {
        this.table = Preconditions.checkNotNull(autoScrollTable);
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        // Cells are joined by tabs and rows by the platform line separator; two rows of two cells
        // become "a\tb", separator, "c\td".
        final StringBuilder sb = new StringBuilder();
        final int[] selectedRows = this.table.getSelectedRows();
        for (int length = selectedRows.length, i = 0; i < length; ++i) {
            final int n = selectedRows[i];
            final StringBuilder sb2 = new StringBuilder();
            final int[] selectedColumns = this.table.getSelectedColumns();
            for (int length2 = selectedColumns.length, j = 0; j < length2; ++j) {
                final int n2 = selectedColumns[j];
                final TableCellRenderer cellRenderer = this.table.getCellRenderer(n, n2);
                final Object valueAt = this.table.getValueAt(n, n2);
                // Every cell is rendered as selected, and the table's own focus state is passed on
                // as the focus flag.
                sb2.append(StringUtil.trimToEmpty(textOf(cellRenderer.getTableCellRendererComponent(this.table, valueAt, true, this.table.isFocusOwner(), n, n2)))).append("\t");
            }
            if (sb2.length() > 0) {
                // Drops the tab after the last cell of the row.
                sb2.setLength(sb2.length() - 1);
            }
            sb.append(sb2.toString());
            sb.append(PlatformInfo.getLineSeparator());
        }
        if (sb.length() > 0) {
            // Drops the separator after the last row; with no rows the text stays empty and an
            // empty string is copied.
            sb.setLength(sb.length() - PlatformInfo.getLineSeparator().length());
        }
        SwingUtils.copyToClipboard(sb.toString());
    }

    /**
     * Labels give their text, AbstractCellEditorRenderer gives its text label's text, and any
     * other renderer gives null.
     */
    private static String textOf(final Component component) {
        if (component instanceof JLabel) {
            return ((JLabel)component).getText();
        }
        if (component instanceof AbstractCellEditorRenderer) {
            return ((AbstractCellEditorRenderer)component).getTextLabel().getText();
        }
        return null;
    }
}
