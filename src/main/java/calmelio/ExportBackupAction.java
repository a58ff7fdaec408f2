/*
 * A dialog panel whose form holds an explanatory text and a file chooser, with a register button
 * and a cancel button. Pressing register (result 2) runs install. Install checks the chosen file
 * through the cache file's reader before copying it over the current cache file, then applies the
 * read policy to the label set and lets the label set open its follow-up. A failed install leaves
 * the dialog open, while cancel (result 0) closes it untouched.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The Register dialog (Help menu): the user chooses a licence file. The file is checked like the
 * licence at start-up; only a valid one replaces the current licence file, and the program asks
 * to restart so that it takes effect.
 */
final class ExportBackupAction extends BasePanel {

    private final SelectionHandler5 context;
    private final AbstractCacheFile cacheFile;
    private final LabelSet labels;
    private final FileChooserField fileField;

    ExportBackupAction(SelectionHandler5 context, AbstractCacheFile cacheFile, LabelSet labels) {
        // All three collaborators are required, and checkNotNull fails fast on a null one.
        this.context = Preconditions.checkNotNull(context);
        this.cacheFile = (AbstractCacheFile) Preconditions.checkNotNull(cacheFile);
        this.labels = (LabelSet) Preconditions.checkNotNull(labels);
        setTitle(labels.getNormalLabel());
        fileField = new FileChooserField(RegisterStrings.licenseFileLabel(),
            FileChooserBase.create(null, null, MessageText.getAllFilesFilter()), context);
        fileField.setColumns(30);
    }

    @Override
    protected JComponent createPanel() {
        FormBuilder builder = new FormBuilder();
        builder.addLabelColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addGap(10);
        builder.addRow();
        builder.add(WrappedTextArea.createWrappedLabel(labels.getDeadLabel() + "\n\n" + labels.getSelectedLabel(),
            Fonts.defaultFont(), 400), 0, 0, 1, 2);
        builder.addField(fileField, 2, 0);
        return builder.build();
    }

    @Override
    protected JButton createButton(ToolbarBuilder2 builder, Binding binding) {
        // These result numbers are what setResult tests: 2 triggers install, and 0 closes the
        // dialog without it.
        JButton register = addButton(RegisterStrings.registerButtonLabel(), 2, ConfirmationKind.DEFAULT, builder, binding);
        addButton(MessageText.getCancel(), 0, ConfirmationKind.CANCEL, builder, binding);
        return register;
    }

    /**
     * Register installs the chosen file when it holds a valid licence; otherwise the dialog stays
     * open with the reason.
     */
    @Override
    protected void setResult(int result) {
        if (result == 2 && !install()) {
            return;
        }
        super.setResult(result);
    }

    private boolean install() {
        File file = fileField.getSelectedFile();
        if (file == null) {
            DialogHelper.showWarningDialog(getTitle(), RegisterStrings.registerErrorMessage(),
                RegisterStrings.detailsMessage(RegisterStrings.licenseFileLabel()), context);
            return false;
        }
        File current = cacheFile.getCacheFile();
        // The paths are compared in absolute form, so the same file reached through a relative
        // path is also refused before any copy is attempted.
        if (file.getAbsoluteFile().equals(current.getAbsoluteFile())) {
            DialogHelper.showWarningDialog(getTitle(), RegisterStrings.sameLicenseMessage(), null, context);
            return false;
        }
        ActionPolicy policy;
        try {
            // Reading comes first, so a file that fails to parse throws before the copy and the
            // current cache file is left as it was.
            policy = cacheFile.readCache(file);
            FileUtils2.copyFile(file, current);
        } catch (IOException e) {
            DialogHelper.showWarningDialog(getTitle(), RegisterStrings.registerErrorMessage(),
                RegisterStrings.detailsMessage(e.getMessage()), context);
            return false;
        } catch (CacheFormatException e) {
            DialogHelper.showWarningDialog(getTitle(), RegisterStrings.registerErrorMessage(),
                RegisterStrings.detailsMessage(e.getMessage()), context);
            return false;
        }
        // A null policy skips reconfiguring the labels, but the follow-up from open still runs and
        // install still reports success.
        if (policy != null) {
            labels.configure(context, policy);
        }
        labels.open(getTitle(), context);
        return true;
    }
}
