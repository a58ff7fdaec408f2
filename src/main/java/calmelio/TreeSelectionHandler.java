/*
 * Forwards every tree selection change to the owner's updateSelection without reading the event.
 */
package calmelio;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener {

	final TreeSelectionTracker owner;

	TreeSelectionHandler(TreeSelectionTracker owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		owner.updateSelection();
	}

}
