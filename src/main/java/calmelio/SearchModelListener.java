/*
 * Dismisses the owning TableSearch's popup on every change of the table model it listens to.
 */
package calmelio;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class SearchModelListener implements TableModelListener {
	final TableSearch owner;

	SearchModelListener(TableSearch owner) { this.owner = owner; }

	@Override
	public void tableChanged(TableModelEvent e) { owner.dismissPopup(); }
}
