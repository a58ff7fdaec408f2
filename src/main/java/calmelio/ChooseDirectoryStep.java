/*
 * Wizard step that asks for the root directory of an existing working copy. verifyLicense rejects
 * the step when no directory is chosen or when the ProjectList already has a project for its
 * absolute path. requestLicense then hands the chosen directory to the wizard model before it
 * delegates to the base class.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class ChooseDirectoryStep extends PanelBase {
    private final ConflictFileWriter directoryField;
    private final ProjectList workingCopyManager;
    private final JComponent panel;

    public ChooseDirectoryStep(ProjectList workingCopyManager, SelectionHandler5 uiService) {
        super("Choose Directory");
        this.workingCopyManager = workingCopyManager;
        // The directory field is created once and placed in the panel by buildPanel, which must
        // run after this assignment.
        directoryField = ConflictFileWriter.create("Directory", uiService);
        panel = buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public void verifyLicense(WizardPage model) throws ValidationException {
        File file = directoryField.getStoredFile();
        if (file == null) {
            throw new ValidationException(panel, "Please choose a directory.",
                    "Usually the top-most directory of an already checked out working-copy should be specified.");
        }
        if (workingCopyManager.findProject(file.getAbsolutePath()) != null) {
            throw new ValidationException(panel, "The directory already belongs to a project.");
        }
    }

    /**
     * Expects the model to be a FileOpenPanel; any other WizardPage type fails with a
     * ClassCastException.
     */
    @Override
    public void requestLicense(WizardPage model) {
        ((FileOpenPanel) model).loadFile(directoryField.getStoredFile());
        super.requestLicense(model);
    }

    private JComponent buildPanel() {
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.fixedColumnAtLabelGap();
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addField(
                WrappedTextArea.createLabel("Choose the root directory of the existing working copy.", Fonts
                        .getBodyFont()), 0, 0, 1, 3);
        builder.addField(directoryField, 2, 0);
        return builder.build();
    }
}
