/*
 * Wizard page for choosing a patch file. It uses a chooser field filtered to .diff and .patch
 * files, and one ReadableFileCheck guards both the file dialog and page validation. verifyLicense
 * requires a selected file that passes the check, then locks the field. requestLicense hands the
 * file to the ApplyPatchDialog to load. Both methods cast the wizard, so the page passed in must
 * be an ApplyPatchDialog.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class PatchFileSelectionPage extends PanelBase {

    private final JComponent contentPanel;
    private final FileChooserField patchFileChooser;
    private final ReadableFileCheck fileCheck;

    public PatchFileSelectionPage(TimedAction2 dependency, SelectionHandler5 errorReporter) {
        super("Select Patch File");
        Preconditions.checkNotNull(dependency);
        Preconditions.checkNotNull(errorReporter);
        PatternBase filter = new PatternBase("Patch Files (*.diff, *.patch)", "*.diff;*.patch");
        // The same check instance guards the chooser dialog and initPage.
        fileCheck = new ReadableFileCheck(getName(), errorReporter);
        FileResolver chooser = FileChooserBase.create(filter, fileCheck, "Select Patch File");
        patchFileChooser = new FileChooserField("Patch File", chooser, errorReporter);
        contentPanel = buildContent();
    }

    @Override
    public JComponent getComponent() {
        return contentPanel;
    }

    public void applyPatchFile(ApplyPatchDialog dialog) {
        File patchFile = patchFileChooser.getSelectedFile();
        // With no selection, nothing is loaded.
        if (patchFile == null) return;
        dialog.loadPatchFile(patchFile);
    }

    public void initPage(ApplyPatchDialog dialog) throws ValidationException {
        // The page's check shows its own warning when it refuses the chosen file.
        File patchFile = patchFileChooser.getSelectedFile();
        // A missing file is reported against the chooser field. A refused file throws with no
        // component and no message.
        if (patchFile == null) throw new ValidationException(patchFileChooser, "Please select a patch file.");
        if (!fileCheck.accepts(patchFile)) throw new ValidationException((JComponent) null, null);
        // The field is made read-only once the page is checked, so the loaded patch stays the one shown.
        patchFileChooser.setEditable2(false);
    }

    private JComponent buildContent() {
        FormBuilder form = new FormBuilder();
        form.addColumn();
        form.addLeftMargin();
        form.addFillColumn();
        form.addRow();
        form.addBottomMargin();
        form.addRow();

        JComponent description = WrappedTextArea.createLabel(
                "Select the patch file you want to apply.", Fonts.getLabelFont());
        form.addField(description, 0, 0, 1, 3);
        form.addField(patchFileChooser, 2, 0);
        return form.getPanel();
    }

    @Override
    public void requestLicense(WizardPage page) {
        applyPatchFile((ApplyPatchDialog) page);
    }

    @Override
    public void verifyLicense(WizardPage page) throws ValidationException {
        initPage((ApplyPatchDialog) page);
    }
}
