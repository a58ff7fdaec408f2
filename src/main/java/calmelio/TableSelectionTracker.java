package calmelio;

import java.util.HashSet;
import java.util.Set;

/**
 * Maintains a list of all selections within a table.
 */
public class TableSelectionTracker extends ListenerSupport implements Selection {

	/** Creates a listener that gets all selections of the given table and fires events when they change. */
	public TableSelectionTracker(final AutoScrollTable table) {
		// The constructor listens to selection and model changes and reads the current selection,
		// so the state is valid right away.
		Checks.notNull(table);

		this.table = table;
		table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
		table.getTableModel().addTableModelListener(new TableChangeListener(this));
		reloadSelection();
	}

	/**
	 * Sets the listener and the table to enabled or disabled mode.
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		// Skips the work when the state does not change, so the table is not toggled again.
		if (isValid() == enabled)
			return;

		super.setEnabled(enabled);
		table.setEnabled(enabled);
	}

	/**
	 * Returns the selected object if and only if there is exactly one.
	 * Returns null otherwise.
	 */
	public Object getSingleSelection() {
		if (getSelectionCount() != 1)
			return null;
		return selectedItems.iterator().next();
	}

	/**
	 * Returns the set of all selected objects.
	 */
	public Set getSelectedItems() {
		// A copy, so callers cannot change the tracked selection.
		return new HashSet(selectedItems);
	}

	public int getSelectionCount() {
		return (selectedItems).size();
	}

	/**
	 * Returns the row index if and only if there is exactly one selected row.
	 * Returns -1 otherwise.
	 */
	public int getSelectedRow() {
		// Rows come from the table, so they are view indices.
		if (selectedRows.length != 1)
			return -1;
		return selectedRows[0];
	}

	public AutoScrollTable getTable() {
		return table;
	}

	public RevisionTableModel getTableModel() {
		return table.getTableModel();
	}

	public boolean isSingleSelection() {
		return getSelectionCount() == 1;
	}

	public boolean hasSelection() {
		return getSelectionCount() > 0;
	}

	final void refreshSelection() {
		reloadSelection();
		fireChanged();
	}

	/**
	 * Rows and objects are read together so both stay consistent after each change.
	 */
	private void reloadSelection() {
		this.selectedRows = table.getSelectedRows();
		selectedItems.clear();
		selectedItems.addAll(TableSelections.selectedObjects(table));
	}

	final void notifyChanged() {
		refreshSelection();
	}

	private final AutoScrollTable table;
	private final Set selectedItems = new HashSet();
	private int[] selectedRows = new int[0];
}
