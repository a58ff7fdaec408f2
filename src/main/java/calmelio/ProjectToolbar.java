package calmelio;

import javax.swing.JComponent;

/**
 * Wizard page of the create-module wizard that takes the name of the project opened for the
 * imported directory; the last part of the module path is proposed.
 */
final class ProjectToolbar extends PanelBase {

    private final ConfigurableTextField nameField;
    private final JComponent panel;
    private final ProjectView navigator;

    public ProjectToolbar(ProjectView navigator) {
        super(ModuleWizardText.getProjectNameLabel());
        this.navigator = (ProjectView) Preconditions.checkNotNull(navigator);
        this.nameField = new ConfigurableTextField(ModuleWizardText.getProjectNameTitle());
        this.panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * Proposes the last part of the module path; a name the user already typed is kept.
     */
    public void setPath(String repositoryPath) {
        if (nameField.getTextOrNull() == null && repositoryPath != null) {
            nameField.setText(Path.of(repositoryPath).getName());
        }
    }

    public void reset() {
        nameField.setText(null);
    }

    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        final String name = nameField.getTextOrNull();
        if (name == null) {
            throw new ValidationException(nameField, ModuleWizardText.getProjectNameError());
        }
        navigator.setMessage(name);
    }

    private JComponent buildPanel() {
        FormBuilder builder = new FormBuilder();
        builder.start();
        builder.setupGrid();
        builder.setupRows();
        builder.nextRow();
        builder.addGap(10);
        builder.nextRow();
        builder.beginSection();
        builder.nextRow();
        builder.addField(WrappedTextArea.createWrappedLabel(ModuleWizardText.getProjectNameHint(), Fonts.getDefaultFont(), 400), 0, 0, 1, 3);
        builder.addField(nameField, 2, 0);
        return builder.build();
    }
}
