/*
 * Summary page that only displays values. Callers push in the chosen repository, directory, module
 * path and project name through the four setters, each of which writes one read-only field, and
 * the form is laid out once in the constructor.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * Last page of the create-module wizard: shows the repository profile, the local directory, the
 * module path and the project name that the import will use.
 */
final class ProjectSettingsPanel2 extends PanelBase {

    private final ReadOnlyTextField repositoryField = ReadOnlyTextField.create("Repository");
    private final ReadOnlyTextField directoryField = ReadOnlyTextField.create(ModuleWizardText.getLocalDirectoryLabel());
    private final ReadOnlyTextField moduleField = ReadOnlyTextField.create(ModuleWizardText.getModuleNameLabel());
    private final ReadOnlyTextField projectField = ReadOnlyTextField.create(ModuleWizardText.getProjectNameLabel());
    private final JComponent panel;

    public ProjectSettingsPanel2() {
        super("Summary");
        this.panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    /**
     * Shows the repository node's name.
     */
    public void setRoot(TreeNode2 repository) {
        repositoryField.setText(repository.getName());
    }

    /**
     * Shows the absolute path, so a relative directory is resolved against the current working
     * directory.
     */
    public void setFile(File directory) {
        directoryField.setText(directory.getAbsolutePath());
    }

    /**
     * Fills the module field with the given repository path.
     */
    public void setUrl(String repositoryPath) {
        moduleField.setText(repositoryPath);
    }

    /**
     * Fills the project-name field with the given name.
     */
    public void setModule(String projectName) {
        projectField.setText(projectName);
    }

    /**
     * There is a label column, a label gap and a stretching column. The four fields go in rows 0,
     * 2, 4 and 6, because the odd rows are the gap rows added between them.
     */
    private JComponent buildPanel() {
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.fixedColumnAtLabelGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addField(repositoryField, 0, 0);
        builder.addField(directoryField, 2, 0);
        builder.addField(moduleField, 4, 0);
        builder.addField(projectField, 6, 0);
        return builder.build();
    }
}
