package calmelio;

import javax.swing.table.TableCellEditor;

/**
 * A column definition that lets each row supply its own cell editor.
 */
public interface CellEditorProvider extends ColumnDefinition {

	/**
	 * Returns the cell editor to use for the specified row.
	 *
	 * @param o The object to return a {@linkplain TableCellEditor cell editor} for.
	 * @return The cell editor to use for the specified row.
	 */
	public TableCellEditor getEditor(Object o);

	/**
	 * Replaces the value in the row.
	 *
	 * @param row The row to manipulate.
	 * @param editValue The object to use for the new value of the row.
	 */
	public void setEditorValue(Object row, Object editValue);
}
