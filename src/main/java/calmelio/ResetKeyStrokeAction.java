/*
 * Restores the keystroke of each selected key binding from the binding's properties map, keyed by
 * the binding's handler value, and then refreshes the owning panel's list. The action is enabled
 * while at least one item is selected.
 */
package calmelio;

import java.util.Iterator;
import java.util.Set;

import javax.swing.KeyStroke;

class ResetKeyStrokeAction extends ActionBase {

	final AcceleratorPanel owner;

	ResetKeyStrokeAction(AcceleratorPanel panel, TableSelectionTracker model) {
		super(model);
		this.owner = panel;
	}

	protected boolean canReset(TableSelectionTracker model) {
		return model.getSelectedItems().size() >= 1;
	}

	protected void resetAll(TableSelectionTracker model) {
		Set selected = model.getSelectedItems();

		for (Iterator i = selected.iterator(); i.hasNext();) {
			KeyBinding bind = (KeyBinding) i.next();
			StringValue id = bind.getHandler();
			// If the map has no entry for the handler, the keystroke becomes null, which has the
			// same effect as clearing it.
			KeyStroke ks = (KeyStroke) bind.getProperties().get(id);

			bind.setKeyStroke(ks);
		}

		this.owner.list.refresh();
	}

	@Override
	protected void doExecute(Validatable2 host) {
		resetAll((TableSelectionTracker) host);
	}

	@Override
	protected boolean isExecutable(Validatable2 host) {
		return canReset((TableSelectionTracker) host);
	}
}
