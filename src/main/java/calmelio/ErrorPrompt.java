package calmelio;

/**
 * Builds the page that shows the licence server's message; result 4 uses the Foundation edition
 * (the licence file is recreated empty).
 */
final class ErrorPrompt implements ValueSupplier2 {
    final LicenseDownloader owner;
    final String message;

    ErrorPrompt(LicenseDownloader owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public Object get() {
        // A new page is built on each get; the message is shown as given.
        return ToolButton.create(LicenseTexts.licenseTitle(), message, null,
                MessageText.getOk(), LicenseTexts.useFoundationLabel(), false);
    }
}
