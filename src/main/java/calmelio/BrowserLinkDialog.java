package calmelio;

/**
 * Shows the popup that offers to open a web page in the browser (see {@link ToggleButtonAction});
 * its details and button text come from the URL.
 */
final class BrowserLinkDialog {
    static void show(String title, String message, String details, String buttonLabel, String url,
            SelectionHandler5 owner) {
        DialogHelper.isDialogConfirmed((DialogPage) EdtUtils.callOnEdt(
                () -> new ToggleButtonAction(title, message, url, false, owner)), owner);
    }

    private BrowserLinkDialog() {
    }
}
