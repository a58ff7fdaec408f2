package calmelio;

import javax.swing.JComponent;

/**
 * A dialog page showing a welcome text and asking the user to agree with the
 * license agreement.
 */
public class SettingsPanel2 extends PanelBase implements Visitor {

	/**
	 * The topmost component of this page.
	 */
	private final JComponent panel;

	/**
	 * The button manager to notify when the checkbox' state changes.
	 */
	private final ButtonStateManager callback;

	/**
	 * The number of columns in the welcome text field.
	 */
	private final int columns;

	/**
	 * The license view shown on the page.
	 */
	private final FocuslessScrollPane listener;

	/**
	 * The checkbox indicating whether the user has agreed with the license.
	 */
	private final CheckBoxField checkBox;

	/**
	 * Creates a SettingsPanel2 instance.
	 * 
	 * @param welcomeText
	 *            The text to display in the welcome message.
	 * @param buttons
	 *            The button manager to modify.
	 * @param columns
	 *            The number of columns in the welcome text field.
	 */
	public SettingsPanel2(String welcomeText, ButtonStateManager buttons, int columns) {

		super(LicenseTexts.licenseAgreementTitle());

		this.callback = (ButtonStateManager) Preconditions
				.checkNotNull(buttons);
		this.columns = columns;

		this.checkBox = new CheckBoxField(LicenseTexts.agreeText());
		this.listener = LicenseDialogFactory.createLicenseView();

		// Without a license view the whole process stops with status 1.
		if (this.listener == null) {
			System.exit(1);
		}

		// Runs before the listener is added so the initial button state matches the initial
		// checkbox state.
		refreshState();

		this.checkBox.addListener(this);

		this.panel = buildPanel(welcomeText);
	}

	@Override
	public JComponent getComponent() {

		return this.panel;
	}

	@Override
	public void visit(ViewPanel2 panel) {

		refreshState();
	}

	/*
	 * (Non Javadoc) See superclass.
	 */
	@Override
	public void onUpdate(WizardPage page) {

		refreshState();
	}

	/**
	 * Refreshes the state of the button manager.
	 */
	private void refreshState() {

		// The fourth button is enabled only while the agree checkbox is checked.
		this.callback.setFourthEnabled(this.checkBox.isChecked());
	}

	/**
	 * Initializes all parts of the panel.
	 * 
	 * @param welcomeText
	 *            The text to display in the welcome message.
	 * 
	 * @return The topmost component of this page.
	 */
	private JComponent buildPanel(String welcomeText) {

		// The checkbox must be bound before it is placed in the form.
		this.checkBox.addTo(Binding.defaultBinding());

		FormBuilder layout = new FormBuilder();

		layout.addColumn();

		layout.addSpacer();

		layout.addFillColumn();

		layout.addRow();

		layout.addSeparator();

		layout.addRow();

		layout.addSeparator();

		layout.addRow();

		JComponent panel = WrappedTextArea.createWrappedLabel(
				LicenseTexts.welcomeMessage(welcomeText),
				Fonts.getBold(), this.columns);

		// The welcome text spans three columns in row 0, the license view row 2, and the checkbox
		// row 4; the spacer, gap and separator rows built above fill the rows in between.
		layout.addField(panel, 0, 0, 1, 3);

		layout.addField(this.listener, 2, 0, 1, 3);

		layout.addField(this.checkBox, 4, 0);

		return layout.build();
	}
}
