/*
 * Wizard page for project settings. resetSettings loads a Project from the global settings and
 * fills the type tabs from its repository. On verification, apply writes the entered name and the
 * tabs' configuration back into that Project. The page callbacks cast the page to PatchApplyModel
 * and route to loadSettings and apply. resetSettings must run before apply, because
 * projectSettings is null until then.
 */
package calmelio;

import javax.swing.JComponent;

final class ProjectPanel2 extends PanelBase {
	private final OptionsPanel4 typeModel;
	private final ConfigurableTextField nameField;
	private final JComponent content;
	private final GlobalSettings project;
	private Project projectSettings;

   public ProjectPanel2(GlobalSettings project, boolean local) {
      super(CheckOutStrings.projectSettingsTitle());
      this.project = Preconditions.checkNotNull(project);
      this.typeModel = new OptionsPanel4(local);
      this.nameField = new ConfigurableTextField(CheckOutStrings.projectNameLabel());
      content = buildContent();
   }
   
	@Override
	public JComponent getComponent() {
		return content;
	}
	
	public void apply(PatchApplyModel model) throws ValidationException {
		String text;
		text = getNameText();
		// A null name from the field aborts with a ValidationException pointing at the field,
		// before anything is written to the Project.
		if (text == null)
			throw new ValidationException(nameField, CheckOutStrings.projectNameRequiredMessage());
		projectSettings.setName(text);
		// Counterpart of the setConfiguration call in resetSettings, using the same repository
		// object.
		typeModel.getConfiguration(projectSettings.getRepository());
	}
	
	public void loadSettings(PatchApplyModel model) {
		model.setComment(getNameText());
		model.refreshLater();
	}
	
	public void setDefaultName(String string) {
		// Only fills an empty field, so a name the user typed is kept. resetSettings clears the
		// field so that a later default can apply.
		if (nameField.getTextOrNull() != null)
			return;
		nameField.setText(string);
	}

	public Project getProjectSettings() {
		return projectSettings;
	}

	public void resetSettings() {
		projectSettings = Project.load(project);
		nameField.setText(null);
		typeModel.setConfiguration(projectSettings.getRepository());
	}
	
	private JComponent buildContent() {
		FormBuilder panel = new FormBuilder();
		// Columns: 0 for labels, 1 a gap, 2 takes spare width. Rows: 0 intro text, 1 a fixed gap
		// of 10, 2 name field, 3 gap, 4 fill row for the tabs.
		panel.addColumn();
		panel.addGapColumn();
		panel.addFillColumn();
		{
			panel.addRow();
			panel.addGap(10);
			panel.addRow();
			panel.addGapRow();
			panel.addFillRow();
			panel.addField(WrappedTextArea.createLabel("Enter the project name and change the required project settings.", Fonts.getLabelFont()), 0, 0, 1, 3);
		}
		{
			panel.addField(nameField, 2, 0);
		}
		{
			panel.addField(typeModel.buildTabs(), 4, 0, 1, 3);
		}
		return panel.build();
	}
	
	private String getNameText() {
		return nameField.getTextOrNull();
	}

	@Override
	public void requestLicense(WizardPage element) {
		loadSettings((PatchApplyModel)element);
	}

	@Override
	public void verifyLicense(WizardPage element) throws ValidationException {
		apply((PatchApplyModel)element);
	}
}
