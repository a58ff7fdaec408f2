package calmelio;

/**
 * A message with a button that opens a web page in the browser.
 */
final class BrowserLinkDialog {
    static void show(String title, String message, String details, String buttonLabel, String url,
            SelectionHandler5 owner) {
        if (DialogHelper.showConfirmDialog(title, message, details, buttonLabel, true, owner)) {
            BrowserLauncher.openUrl(url);
        }
    }

    private BrowserLinkDialog() {
    }
}
