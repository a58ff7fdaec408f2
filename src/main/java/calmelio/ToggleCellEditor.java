package calmelio;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of a SelectionColumn cell: the label draws the cell, and a click on its check box icon
 * toggles whether the row is chosen (IconClickListener).
 */
final class ToggleCellEditor extends AbstractCellEditor implements TableCellEditor {
  private final SelectionColumn column;
  private final SelectionColumn label;
  private Object value;

  ToggleCellEditor(SelectionColumn column, SelectionColumn label) {
    this.column = column;
    this.label = label;
    // The label both renders the cell and is the editor component, so this listener catches clicks
    // on its check box icon.
    label.addMouseListener(new IconClickListener(this, label));
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
      int col) {
    this.value = value;
    // The cell is drawn as selected and focused while it is being edited.
    return label.getTableCellRendererComponent(table, value, true, true, row, col);
  }

  @Override
  public Object getCellEditorValue() {
    return Boolean.valueOf(isChecked());
  }

  public boolean isEditable() {
    return value != null && column.isInSecondarySelection(value);
  }

  public boolean isChecked() {
    // A null value counts as unchecked and not editable.
    return value != null && column.isInSelection(value);
  }

  public void setChecked(boolean checked) {
    column.setSelectedNode(value, checked);
  }
}
