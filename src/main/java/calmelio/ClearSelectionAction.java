/*
 * Sets the keystroke of every selected key binding to null and then refreshes the owning panel's
 * list. The action is enabled only while at least one item is selected.
 */
package calmelio;

import java.util.Iterator;
import java.util.Set;

class ClearSelectionAction extends ActionBase {

	final AcceleratorPanel owner;

	ClearSelectionAction(AcceleratorPanel panel, TableSelectionTracker model) {
		super(model);
		this.owner = panel;
	}

	protected boolean canClear(TableSelectionTracker model) {
		return model.getSelectedItems().size() >= 1;
	}

	protected void clearAll(TableSelectionTracker model) {
		Set selected = model.getSelectedItems();

		for (Iterator i = selected.iterator(); i.hasNext();) {
			KeyBinding bind = (KeyBinding) i.next();
			bind.setKeyStroke(null);
		}

		// The bindings stay in the list with an empty keystroke, and the refresh makes the list
		// show that.
		this.owner.list.refresh();
	}

	@Override
	protected void doExecute(Validatable2 host) {
		clearAll((TableSelectionTracker) host);
	}

	@Override
	protected boolean isExecutable(Validatable2 host) {
		return canClear((TableSelectionTracker) host);
	}
}
