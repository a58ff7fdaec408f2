/*
 * Builds a selection page from a wrapped description label, the inherited combo box, a button for
 * the panel's action, a hint label and the card panel of a FlagToggleAction, all placed on one
 * FormBuilder grid. The combo box and the button are tied together through a Binding, which is
 * updated once after the button is added as its target. When requestLicense is called, the
 * selected combo item and the toggle action are handed to the owner model's setRevision.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class ActionPanel extends SelectionPanel {

	final PatchApplyModel owner;

	private final PanelSwitcherPanel buttonAction;

	private final JComponent panel;

	public ActionPanel(PatchApplyModel owner, Controller gui,
			Callback3 revisionHandler) {

		super(gui);

		this.owner = Preconditions.checkNotNull(owner);
		Preconditions.checkNotNull(revisionHandler);

		// This must be assigned before buildPanel runs on the next line, because buildPanel places
		// buttonAction.getCardPanel() into the layout.
		this.buttonAction = new FlagToggleAction(this, revisionHandler);

		this.panel = this.buildPanel();
	}

	@Override
	public JComponent getComponent() {
		return this.panel;
	}

	@Override
	public void requestLicense(WizardPage from) {
		// The page passed in is not used; only the current combo selection and the toggle action
		// are forwarded.
		this.owner.setRevision(this.getSelectedItem(), this.buttonAction);
	}

	private JComponent buildPanel() {
		JButton gotoRevision = ButtonFactory.createButton(this
				.getAction());
		Binding b = Binding.create();
		this.comboBox.bind(b);

		b.addTarget(gotoRevision);
		// Called after the button is registered as a target, so the binding is applied once to the
		// button's starting state and not only on later changes.
		b.update();

		// Columns are added first, then rows: 0 fill, 1 gap, 2 fill, 3 wide gap, 4 fill, 5 related gap, 6 fill.
		FormBuilder layout = new FormBuilder();
		layout.addLine();
		layout.addGap();
		layout.addFixedLine();
		layout.addSmallGapColumn();
		layout.addLine();
		layout.addFillLine();
		layout.addSizedLine(10);

		layout.addFillLine();
		layout.addLargeGapRow();
		layout.addFillLine();
		layout.addRelatedGap();
		layout.addFillLine();

		layout.addField(WrappedTextArea.createWrappedLabel(CheckOutStrings.repositoryProfileDescription(),
				Fonts.getTextFont(), 400), 0, 0, 1, 5);

		layout.addField(this.comboBox, 2, 0, 1, 3);

		layout.addField(gotoRevision, 4, 4, 1, 1, true, true, false, true);

		layout.addField(WrappedTextArea.createLabel(Messages.manageHint(),
				Fonts.getHintFont()), 4, 2);
		layout.addField(this.buttonAction.getCardPanel(), 6, 0, 1, 5);

		return layout.getContainer();
	}



}
