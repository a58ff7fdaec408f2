package calmelio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.table.TableCellEditor;

class TableEditorFocusListener implements FocusListener {
	final StripedTableUI owner;

	TableEditorFocusListener(StripedTableUI owner) {
		this.owner = owner;
	}

	/**
	 * Repaints so that focus-dependent rendering updates.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		this.owner.repaintVisible();
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Losing focus cancels any active cell edit and discards the uncommitted value.
		TableCellEditor e2 = this.owner.table.getCellEditor();
		if (e2 != null) {
			e2.cancelCellEditing();
		}
		this.owner.repaintVisible();
	}
}
