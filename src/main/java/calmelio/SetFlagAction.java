/*
 * Enabled when the panel reports the selected items' actions as unique and a current selected item
 * exists. Executing passes all selected items to the owning panel's accelerator assignment.
 */
package calmelio;

class SetFlagAction extends EnabledOnSelectionAction {

	final AcceleratorPanel owner;

	SetFlagAction(AcceleratorPanel panel, ListSelectionContext support) {
		super(support);
		this.owner = panel;
	}

	protected boolean canApply(ListSelectionContext support) {
		return AcceleratorPanel.hasUniqueActions(support.getSelectedItems()) && support.getSelectedItem() != null;
	}

	protected void apply(ListSelectionContext support) {
		this.owner.assignAccelerator(support.getSelectedItems());
	}

	@Override
	protected void doExecute(Validatable2 elem) {
		apply((ListSelectionContext) elem);
	}

	@Override
	protected boolean isExecutable(Validatable2 elem) {
		return canApply((ListSelectionContext) elem);
	}
}
