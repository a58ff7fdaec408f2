package calmelio;

/**
 * Table of a list of items, created through {@link #create} so that it is set up after
 * construction; its columns can be hidden with setColumnVisible.
 */
public class ItemTable extends AutoScrollTable {

	public static ItemTable create(RevisionTableModel model) {
		// The table is set up only after its constructor has finished, so setup runs on a fully
		// built object.
		ItemTable table = new ItemTable(model);
		table.setup();
		return table;
	}

	/**
	 * Protected so that subclasses can extend it; outside code creates tables through create.
	 */
	protected ItemTable(RevisionTableModel model) {
		super(model);
	}
}
