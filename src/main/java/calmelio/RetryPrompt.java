package calmelio;

/**
 * Builds the page shown after a failed licence key request: retry (result 8), possibly through a
 * proxy configured from the page, or use the Foundation edition (result 4, the licence file is
 * recreated empty).
 */
final class RetryPrompt implements ValueSupplier2 {
    final LicenseDownloader owner;
    final ValueHolder message;
    final int retry;

    RetryPrompt(LicenseDownloader owner, ValueHolder message, int retry) {
        this.owner = owner;
        this.message = message;
        this.retry = retry;
    }

    @Override
    public Object get() {
        // A new page on each call; the message is read from the holder at that moment.
        return new SessionHost(LicenseTexts.licenseTitle(), (String) message.getValue(),
                LicenseTexts.firewallHintMessage(owner.request.getName()),
                owner.request.getOptions(), owner.errorSink);
    }
}
