/*
 * Wizard page for choosing the local directory to import. Verification reads the chooser's stored
 * file and rejects it unless it is an existing directory. It also rejects a directory that already
 * has a "CVS" subdirectory. The accepted directory is remembered, and the request step later
 * copies it into the ProjectView.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class CvsDirectoryPage extends PanelBase {

    private final ConflictFileWriter chooser;
    private final JComponent panel;
    /**
     * Set only by validateDirectory, so saveDirectory passes null if validation has not run.
     */
    private File selectedDir;

    public CvsDirectoryPage(SelectionHandler5 settings) {
        super(ModuleWizardText.getImportDirectoryLabel());
        this.chooser = ConflictFileWriter.create(ModuleWizardText.getLocalDirectoryLabel(), settings);
        this.panel = this.buildPanel();
    }

    @Override
    public JComponent getComponent() {
        return this.panel;
    }

    public void validateDirectory(ProjectView navigator) throws ValidationException {
        this.selectedDir = this.chooser.getStoredFile();
        // A null, missing or non-directory path all give the same select-directory error, attached
        // to the chooser.
        if (this.selectedDir == null || !this.selectedDir.exists() || !this.selectedDir.isDirectory()) {
            throw new ValidationException(this.chooser, ModuleWizardText.getSelectDirectoryError());
        }
        File cvsDir = new File(this.selectedDir, "CVS");
        // A "CVS" subdirectory inside the chosen folder marks it as already under version control.
        if (cvsDir.isDirectory()) {
            throw new ValidationException(this.chooser, ModuleWizardText.getAlreadyControlledError());
        }
    }

    public void saveDirectory(ProjectView navigator) {
        // Relies on validateDirectory having run first to fill selectedDir.
        navigator.setFile(this.selectedDir);
    }

    private JComponent buildPanel() {
        FormBuilder builder = new FormBuilder();
        builder.start();
        builder.setupGrid();
        builder.setupRows();
        builder.nextRow();
        builder.addGap(10);
        builder.nextRow();
        builder.addGap(180);
        builder.addField(WrappedTextArea.createWrappedLabel(ModuleWizardText.getImportDirectoryHint(), Fonts.getDefaultFont(), 400), 0, 0, 1, 3);
        builder.addField(this.chooser, 2, 0);
        return builder.build();
    }

    /**
     * The wizard's request step stores the chosen directory; the cast requires the page to be a
     * ProjectView.
     */
    @Override
    public void requestLicense(WizardPage page) {
        this.saveDirectory((ProjectView) page);
    }

    /**
     * The wizard's verify step runs the directory checks, so a ValidationException blocks the
     * page.
     */
    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        this.validateDirectory((ProjectView) page);
    }
}
