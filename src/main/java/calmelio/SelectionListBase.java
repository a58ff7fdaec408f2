package calmelio;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table column that shows each row as a check box with a text; a click in the column toggles the
 * row, unless the row can't be selected. With a renderer column, the cells are painted by that
 * column's check box, so the box that paints is never the one that takes the clicks.
 */
abstract class SelectionListBase implements ColumnDefinition, TableCellRenderer {
    /**
     * One check box is reconfigured for every cell; it also gives the row height.
     */
    private final JCheckBox checkBox = new JCheckBox();
    /**
     * When set, this other definition paints the cells, and this one only takes the clicks.
     */
    private final SelectionListBase renderer;
    /**
     * Null until setTable is called; clicks are handled only after that.
     */
    private AutoScrollTable table;

    protected SelectionListBase(ButtonModel model, SelectionListBase renderer) {
        // The box's checked state lives in this model, so painting a cell writes the row's state
        // into it.
        checkBox.setModel(model);
        checkBox.setBorderPainted(false);
        this.renderer = renderer;
    }

    /** The text shown beside the check box. */
    protected abstract String toText(Object value);

    /** Called when the user checks or unchecks the row. */
    protected abstract void setValue(Object value, boolean selected);

    protected abstract boolean isValueSelected(Object value);

    protected abstract boolean canSelect(Object value);

    /**
     * Installs the click handling on the table that shows this column.
     */
    public void setTable(AutoScrollTable table) {
        this.table = table;
        // Call this once per table: each call adds a listener, and two listeners would toggle a
        // row twice per click.
        table.addMouseListener(new ToggleListener());
    }

    @Override
    public String getName() {
        // Every instance has the same name, the project label.
        return PreferencesStrings.getProjectLabel();
    }

    @Override
    public TableCellRenderer getRenderer() {
        return renderer != null ? renderer : this;
    }

    @Override
    public int compare(Object a, Object b, boolean ascending) {
        // Null text compares as the text "null"; ascending decides the direction.
        return Comparisons.applyOrder(String.valueOf(toText(a)).compareTo(String.valueOf(toText(b))), ascending);
    }

    @Override
    public int measureHeight() {
        return checkBox.getPreferredSize().height;
    }

    @Override
    public ColumnSorter getSorter() {
        return null;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        checkBox.setText(toText(value));
        checkBox.setSelected(isValueSelected(value));
        // The box is disabled when the table is disabled or the row can't be selected.
        checkBox.setEnabled(table.isEnabled() && canSelect(value));
        // The colours follow the table's selection colours, so a selected row looks the same as in
        // other columns.
        checkBox.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        checkBox.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return checkBox;
    }

    /**
     * Toggles the row under a click in a column that this definition shows.
     */
    private final class ToggleListener extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            int row = table.rowAtPoint(e.getPoint());
            int column = table.columnAtPoint(e.getPoint());
            // Clicks outside any row or column, or on a disabled table, are ignored.
            if (row < 0 || column < 0 || !table.isEnabled()) {
                return;
            }
            RevisionTableModel model = table.getTableModel();
            // The view column is turned into a model index, so the check still holds after columns
            // are moved.
            int modelColumn = table.getColumnModel().getColumn(column).getModelIndex();
            // Only a click in the column whose definition is this object toggles a row, and only
            // with an ItemTableModel.
            if (!(model instanceof ItemTableModel)
                    || ((ItemTableModel) model).getItems().get(modelColumn) != SelectionListBase.this) {
                return;
            }
            Object value = model.getRow(row);
            if (canSelect(value)) {
                setValue(value, !isValueSelected(value));
                // The table is only repainted; no model event is fired here.
                table.repaint();
            }
        }
    }
}
