package calmelio;

import javax.swing.JComponent;

/**
 * The "Add Menu" dialog page of the menu editor: one field for the name of the new sub-menu, which
 * must not be empty.
 */
final class SubMenuNameDialog extends AbstractPanel {

	/**
	 * @return the entered name, or null when the dialog was cancelled
	 */
	static String askSubMenuName(SelectionHandler5 owner) {
		final SubMenuNameDialog dialog = new SubMenuNameDialog(owner);
		// name is set only in doRun, so it is read only after the dialog was confirmed.
		return DialogHelper.isDialogConfirmed(dialog, owner) ? dialog.name : null;
	}

	private final ConfigurableTextField nameField = new ConfigurableTextField("Name:");
	private String name;

	private SubMenuNameDialog(SelectionHandler5 owner) {
		super(new PatchModel(owner));
		setTitle("Add Menu");
	}

	@Override
	protected void doRun() throws ValidationException {
		name = nameField.getTextOrNull();
		// Throwing here rejects the entry, and the exception carries the name field with the
		// message.
		if (name == null) {
			throw new ValidationException(nameField, "The menu name must not be empty!");
		}
	}

	@Override
	protected JComponent createPanel() {
		final Binding binding = Binding.create();
		nameField.addTo(binding);
		final FormBuilder builder = new FormBuilder();
		builder.addFillColumn();
		builder.addRow();
		builder.addField(nameField, 0, 0);
		return builder.build();
	}
}
