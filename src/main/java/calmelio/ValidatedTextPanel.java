/*
 * Wizard page with a description label above a single text field. Validation rejects null field
 * text, and applying writes the text as the configuration's label and asks for a later refresh.
 * The wizard hooks requestLicense and verifyLicense cast the page to ActionPanel4 and delegate to
 * applyTo and validate.
 */
package calmelio;

import javax.swing.JComponent;

final class ValidatedTextPanel extends PanelBase {

	public ValidatedTextPanel() {
		super(ImportStrings.moduleNameLabel());
		this.pathField = new ConfigurableTextField(ImportStrings.moduleNameLabelText());
		this.panel = buildPanel();
	}

	@Override
	public JComponent getComponent() {
		return panel;
	}

	public void validate(ActionPanel4 configuration) throws ValidationException {
		// Only null is rejected, and the error is attached to the text field.
		if (getPath() == null)
			throw new ValidationException(pathField, ImportStrings.moduleNameRequiredMessage());
	}

	public void applyTo(ActionPanel4 configuration) {
		configuration.setLabel(getPath());
		configuration.refreshLater();
	}

	public void setPath(String path) {
		pathField.setText(path);
	}

	private JComponent buildPanel() {
		FormBuilder builder = new FormBuilder();
		builder.addLabelColumn();
		builder.addGapColumn();
		builder.addFillColumn();

		builder.addRow();
		// A gap of 10 separates the description row from the field row.
		builder.addGap(10);
		builder.addRow();

		builder.add(WrappedTextArea.createLabel(ImportStrings.moduleNameDescription(), Fonts.defaultFont()), 0, 0, 1, 3);

		builder.add(pathField, 2, 0);

		return builder.build();
	}

	private String getPath() {
		return pathField.getText();
	}

	private final ConfigurableTextField pathField;

	private final JComponent panel;

	@Override
	public void requestLicense(WizardPage target) {
		// A page that is not an ActionPanel4 fails here with a ClassCastException.
		applyTo((ActionPanel4) target);
	}

	@Override
	public void verifyLicense(WizardPage target) throws ValidationException {
		validate((ActionPanel4) target);
	}

}
