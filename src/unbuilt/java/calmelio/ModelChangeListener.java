package calmelio;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ModelChangeListener implements TableModelListener {
	final TableSearch owner;

	ModelChangeListener(TableSearch owner) { this.owner = owner; }

	/**
	 * Any model change, whatever its type or range, refreshes the owner.
	 */
	@Override
	public void tableChanged(TableModelEvent e) { owner.refresh(); }
}
