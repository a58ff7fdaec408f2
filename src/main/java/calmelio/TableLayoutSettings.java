/*
 * Persists a table's layout: the visible and hidden column names, the sort keys and the column
 * widths. It also provides a factory for a type registry that maps stored names to this class and
 * its element types. Column names move between this object and a column selection model in both
 * directions and are written as single tab-separated strings. Sort orders go to and from the
 * table's sorter, and widths are captured from and applied to the table's render context. copyFrom
 * copies only the column lists, not the sort order or the widths.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TableLayoutSettings implements Persistable {

	public static SettingsProvider createSettingsRegistry() {
		TypeRegistry registry = new TypeRegistry();
		registry.registerClass("TableUiSettings", TableLayoutSettings.class, new DefaultEntryFactory());
		registry.registerClass("TableColumnSortOrder", TableSortKey.class, new TableSortKeyFactory());
		registry.registerClass("TableColumnWidth", ColumnWidthState2.class, new OtherProviderFactory());
		return registry;
	}

	private final List visibleColumns;

	private final List hiddenColumns;

	private final List sortOrders;

	private final List columnWidths;

	public TableLayoutSettings() {
		this.visibleColumns = new ArrayList();
		this.hiddenColumns = new ArrayList();
		this.sortOrders = new ArrayList();
		this.columnWidths = new ArrayList();
	}

	public List getVisibleColumnNames() {
		return Collections.unmodifiableList(this.visibleColumns);
	}

	/**
	 * Pushes the stored columns into the model. If no visible columns were saved, the model resets
	 * to its own defaults instead.
	 */
	public void storeColumns(ColumnSelectionModel model) {
		if (this.visibleColumns.isEmpty()) model.resetColumns();
		else model.applyColumnChanges(this.visibleColumns, this.hiddenColumns);
	}

	/**
	 * Replaces the stored lists with the model's current visible and hidden names.
	 */
	public void loadColumns(ColumnSelectionModel model) {
		this.visibleColumns.clear();
		this.visibleColumns.addAll(model.getVisibleNames());

		this.hiddenColumns.clear();
		this.hiddenColumns.addAll(model.getHiddenNames());
	}

	public void applySortOrder(ColumnSelectTable setup, boolean always) {
		// With always set and no stored sort order, the table's sorting is left untouched. Without
		// always set, even an empty list is applied and the table re-sorts.
		if (always && this.sortOrders.isEmpty()) return;

		setup.horizontalAutoscrollMargin().setSortColumns(this.sortOrders);
		setup.horizontalAutoscrollMargin().refreshSorting();
	}

	public void clearSortOrder(ColumnSelectTable setup) {
		// Fills the stored sort list from the table's current sort columns.
		setup.horizontalAutoscrollMargin().fillSortColumns(this.sortOrders);
	}

	public void applyColumnWidths(RowCountTableModel model) {
		for (Iterator i = this.columnWidths.iterator(); i.hasNext();) {
			ColumnWidthState2 cw = (ColumnWidthState2) i.next();
			cw.applyToTable(model.getRenderContext());
		}

		// When no widths are stored, a row count listener is attached to the model instead of
		// applying any widths.
		if (this.columnWidths.isEmpty()) model
				.addTableModelListener(new RowCountListener(this, model));
	}

	public void loadColumnWidths(RowCountTableModel model) {
		this.columnWidths.clear();
		this.columnWidths.addAll(ColumnWidthState2.captureColumns(model.getRenderContext()));
	}

	public void copyFrom(TableLayoutSettings other) {
		Preconditions.checkTrue(other != null);
		this.visibleColumns.clear();
		this.visibleColumns.addAll(other.visibleColumns);

		this.hiddenColumns.clear();
		this.hiddenColumns.addAll(other.hiddenColumns);
	}

	private static String joinNames(List names) {
		StringBuilder buffer = new StringBuilder();
		for (Iterator i = names.iterator(); i.hasNext();) {
			String name = (String) i.next();
			// Tab is the separator, so names may not contain one. For example, the names Name and
			// Size are joined as Name, a tab, then Size.
			Preconditions.checkTrue(!name.contains("\t"));
			buffer.append(name);
			if (i.hasNext()) buffer.append("\t");
		}
		return buffer.toString();
	}

	private static void splitNames(String text, List target) {
		target.clear();
		// The target is cleared first, so its old contents are replaced rather than extended.
		target.addAll(StringUtil.tokenize(text, "\t", false));
	}

	@Override
	public void handleRequest(SettingsWriter output)
			throws PreferenceException {
		output.putString("visibleColumnNames", joinNames(this.visibleColumns));
		output.putString("hiddenColumnNames", joinNames(this.hiddenColumns));
		output.putOptionalList("sortOrder", this.sortOrders);
		output.putOptionalList("columnWidths", this.columnWidths);
	}

	@Override
	public void handleResponse(PreferenceAccess input)
			throws PreferenceException {
		// The currently joined names serve as the default, so a missing key leaves the list
		// unchanged.
		splitNames(input.getString("visibleColumnNames", joinNames(this.visibleColumns)),
				this.visibleColumns);
		// If that still gives no visible columns, a collection stored under the key visibleColumns
		// is read into the list.
		if (this.visibleColumns.isEmpty()) input.getCollection("visibleColumns",
				this.visibleColumns);

		splitNames(input.getString("hiddenColumnNames", joinNames(this.hiddenColumns)),
				this.hiddenColumns);

		// Sort orders and widths are read as optional collections into the existing lists.
		input.getCollectionOrNull("sortOrder", this.sortOrders);
		input.getCollectionOrNull("columnWidths", this.columnWidths);
	}
}
