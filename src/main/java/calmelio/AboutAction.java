/*
 * Shows the About dialog from the Help menu. The panel is built from the app data, the licence and
 * a medium-length date format, and is opened against the selection context. The action's name and
 * description come from AboutText.
 */
package calmelio;

import java.text.DateFormat;

/**
 * Help|About: shows the about dialog with the licence, version and settings path.
 */
final class AboutAction extends TimedAction2 {
    private final AppData appData;
    private final LicenseInfo license;
    private final SelectionHandler5 context;

    AboutAction(AppData appData, GlobalSettings settings, LicenseInfo license, SelectionHandler5 context) {
        this.appData = (AppData) Preconditions.checkNotNull(appData);
        this.license = (LicenseInfo) Preconditions.checkNotNull(license);
        this.context = (SelectionHandler5) Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(settings);
        setName(AboutText.getAboutTitle());
        setDescription(AboutText.getAboutSummary());
    }

    @Override
    public void run3() {
        // The confirm result is ignored, so the dialog is only shown. A fresh panel and date
        // format are built on every run.
        DialogHelper.isDialogConfirmed(
                new AboutPanel(appData, DateFormat.getDateInstance(DateFormat.MEDIUM), license), context);
    }
}
