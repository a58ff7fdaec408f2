package calmelio;

/**
 * Notified when the tree table's content changes.
 */
public interface TreeTableListener {
	
	public void tableChanged(TableModel e);

	public void changed();
}
