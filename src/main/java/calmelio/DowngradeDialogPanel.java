/*
 * Confirmation alert asking whether to abort, with the abort button mapped to option 2 and
 * continue to option 1. Choosing abort deletes the installation's cache file, recreates it empty,
 * reports the call with a day count and opens the labels dialog. An I/O failure shows a warning
 * and keeps the dialog result unset.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.JButton;

class DowngradeDialogPanel extends AlertPanel {
    private final SelectionHandler5 frame;
    private final AbstractCacheFile installation;
    private final LabelSet dialogs;

    public DowngradeDialogPanel(AbstractCacheFile installation, SelectionHandler5 frame, LabelSet labels) {
        super(AlertPanel.question, LicenseDialogTexts.getAbortTitle(), LicenseDialogTexts.getAbortConfirmQuestion(), LicenseDialogTexts.getAbortWarning());
        this.installation = installation;
        this.frame = frame;
        this.dialogs = labels;
        setTitle(LicenseDialogTexts.getAbortTitle());
    }

    @Override
    protected JButton createButton(ToolbarBuilder2 builder, Binding binding) {
        // The abort button gets the binding; the continue button is added without one and is the
        // returned button.
        addButton(LicenseDialogTexts.getAbortActionName(), 2, ConfirmationKind.ACTION, builder, binding);
        return addButton(LicenseDialogTexts.getContinueLabel(), 1, ConfirmationKind.CANCEL, builder, null);
    }

    @Override
    protected void setResult(int option) {
        if (option == 2) {
            try {
                File file = this.installation.getCacheFile();
                FileUtils2.deleteFile(file);
                // The cache file is deleted and then recreated empty, not left missing.
                file.createNewFile();
                Date buildDate = this.installation.getHeader().getEndDate();
                // Days = 31 minus whole days until the end date; an end date ten days ahead gives
                // 864000000 / 86400000 = 10, so 31 - 10 = 21. A missing end date sends 999.
                CommercialPlatformRequirements.trackServletCall("http://www.vendor.example/app/downgrade-uninstall.html?type=downgrade&days=" + (buildDate != null ? 31 - (int) ((buildDate.getTime() - System.currentTimeMillis()) / 86400000L) : 999));
                this.dialogs.open(LicenseDialogTexts.getAbortTitle(), this.frame);
            } catch (IOException e) {
                DialogHelper.showWarningDialog(LicenseDialogTexts.getAbortTitle(), ErrorMessages.getFileErrorTitle(), ErrorMessages.formatFileError(e.getMessage()), this.frame);
                // Returning skips super.setResult, so a failed abort does not record option 2.
                return;
            }
        }
        super.setResult(option);
    }
}
