package calmelio;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableColumn;

/**
 * Table whose columns can be hidden from view while they stay in the model.
 */
public class ItemTable extends AutoScrollTable {

	/** Hidden columns by their model index. */
	private final Map hiddenColumns = new HashMap();

	public static ItemTable create(RevisionTableModel model) {
		ItemTable table = new ItemTable(model);
		table.setup();
		return table;
	}

	protected ItemTable(RevisionTableModel model) {
		super(model);
	}

	/**
	 * Hides or shows the column with the given model index; a hidden column is shown again at the
	 * end.
	 */
	public void setColumnVisible(int column, boolean visible) {
		Integer key = Integer.valueOf(column);
		if (visible) {
			TableColumn hidden = (TableColumn) hiddenColumns.remove(key);
			if (hidden != null) {
				addColumn(hidden);
			}
			return;
		}
		int viewIndex = convertColumnIndexToView(column);
		if (viewIndex >= 0) {
			TableColumn shown = getColumnModel().getColumn(viewIndex);
			removeColumn(shown);
			hiddenColumns.put(key, shown);
		}
	}
}
