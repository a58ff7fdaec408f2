/*
 * Action that opens the revision dialog for the panel's selected item and reloads the panel's
 * selection only when the dialog returns true.
 */
package calmelio;

final class ApplyAction extends TimedAction2 {

	final SelectionPanel owner;

	ApplyAction(SelectionPanel owner) {
		this.owner = owner;
		setName(Messages.getApplyActionName());
	}

	@Override
	public void run3() {
		if (!RevisionDialog.open(owner.context, owner.getSelectedItem())) {
			return;
		}
		owner.loadSelection();
	}
}
