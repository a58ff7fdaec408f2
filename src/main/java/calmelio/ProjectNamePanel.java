package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * Wizard step that names the project made for a working copy: it shows the root path and takes
 * the project name, which defaults to the name of the root directory.
 */
final class ProjectNamePanel extends PanelBase {

    private final ReadOnlyTextField rootField = ReadOnlyTextField.create(UiTexts.getRootPathLabel());
    private final ConfigurableTextField nameField = new ConfigurableTextField(UiTexts.getProjectNameLabel());
    private final JComponent panel;
    private Project project;

    ProjectNamePanel() {
        super(UiTexts.getProjectNameLabel());
        // Built once in the constructor, so getComponent always returns the same panel.
        panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * A name the user has already typed is kept.
     */
    public void initialize(File root, Project project) {
        this.project = project;
        rootField.setText(root.getAbsolutePath());
        // The root only fills an empty field, so a typed name survives a later initialize.
        if (nameField.getTextOrNull() == null) {
            nameField.setText(root.getName());
        }
    }

    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        if (nameField.getTextOrNull() == null) {
            throw new ValidationException(nameField, "Please enter a project name.");
        }
    }

    @Override
    public void requestLicense(WizardPage page) {
        // The name goes to the project given to initialize, so initialize must have run first, or
        // project is still null.
        project.setName(nameField.getTextOrNull());
        super.requestLicense(page);
    }

    private JComponent buildPanel() {
        FormBuilder builder = new FormBuilder();
        // A label column, a fixed label gap and a fill column for the fields; the two field rows
        // are split by a gap row.
        builder.addColumn();
        builder.fixedColumnAtLabelGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addField(rootField, 0, 0);
        builder.addField(nameField, 2, 0);
        return builder.build();
    }
}
