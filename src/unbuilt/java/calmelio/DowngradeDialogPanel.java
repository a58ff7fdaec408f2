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
        super(AlertPanel.DEFAULT_TYPE, DowngradeMessages.getAbortTitle(), DowngradeMessages.getAbortConfirmQuestion(), DowngradeMessages.getAbortWarning());
        this.installation = installation;
        this.frame = frame;
        this.dialogs = labels;
        setTitle(DowngradeMessages.getAbortTitle());
    }

    @Override
    protected JButton createButton(ToolbarBuilder2 builder, Binding binding) {
        // Option 2 is the abort action and option 1 continues. Only abort carries the binding.
        addButton(DowngradeMessages.getAbortActionName(), 2, ButtonStyle.ACTION, builder, binding);
        return addButton(DowngradeMessages.getContinueLabel(), 1, ButtonStyle.CLOSE, builder, null);
    }

    @Override
    protected void onButtonPressed(int option) {
        if (option == 2) {
            try {
                // Replaces the cache file with an empty one.
                File file = this.installation.getCacheFile();
                FileUtils2.deleteFile(file);
                file.createNewFile();
                Date buildDate = this.installation.getHeader().getTimestamp();
                // Days = 31 minus whole days from now to the build time. For example, a build time
                // 10 days ahead gives 21, and a missing build time sends 999.
                CommercialPlatformRequirements.trackServletCall("http://www.vendor.example/app/downgrade-uninstall.html?type=downgrade&days=" + (buildDate != null ? 31 - (int) ((buildDate.getTime() - System.currentTimeMillis()) / 86400000L) : 999));
                this.dialogs.show(DowngradeMessages.getAbortTitle(), this.frame);
            } catch (IOException e) {
                DialogHelper.showWarningDialog(DowngradeMessages.getAbortTitle(), ErrorMessages.getFileErrorTitle(), ErrorMessages.formatFileError(e.getMessage()), this.frame);
                return;
            }
        }
        super.onButtonPressed(option);
    }
}
