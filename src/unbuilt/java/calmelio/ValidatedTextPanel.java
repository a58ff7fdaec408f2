package calmelio;

import javax.swing.JComponent;

/**
 * Wizard page asking for a single path, which must be set before the wizard can go on.
 */
final class ValidatedTextPanel extends WizardPage {

	public ValidatedTextPanel() {
		super(Messages.pathPageTitle());
		this.pathField = new ConfigurableTextField(Messages.pathFieldName());
		this.panel = buildPanel();
	}

	@Override
	public JComponent getPanel() {
		return panel;
	}

	public void validate(ProjectConfiguration configuration) throws ValidationException {
		// Only a null value is rejected here; the field decides what it returns for empty input.
		if (getPath() == null)
			throw new ValidationException(pathField, Messages.pathRequiredMessage());
	}

	public void applyTo(ProjectConfiguration configuration) {
		configuration.setPath(getPath());
		// Refresh runs after the path is set, so it sees the new value.
		configuration.refresh();
	}

	public void setPath(String path) {
		pathField.setValue(path);
	}

	private JComponent buildPanel() {
		FormBuilder builder = new FormBuilder();
		builder.addLabelColumn();
		builder.addGapColumn();
		builder.addFillColumn();

		builder.addRow();
		builder.addGap(10);
		builder.addRow();

		// The description spans three columns, the label, the gap and the fill, in the first row;
		// the field sits in row 2, after the gap row.
		builder.add(WrappedTextArea.createLabel(Messages.pathPageDescription(), Fonts.defaultFont()), 0, 0, 1, 3);

		builder.add(pathField, 2, 0);

		return builder.build();
	}

	private String getPath() {
		return pathField.getValue();
	}

	private final ConfigurableTextField pathField;

	private final JComponent panel;

	@Override
	public void commit(WizardContext target) {
		applyTo((ProjectConfiguration) target);
	}

	@Override
	public void verify(WizardContext target) throws ValidationException {
		validate((ProjectConfiguration) target);
	}

}
