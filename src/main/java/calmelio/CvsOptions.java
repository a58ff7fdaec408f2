/*
 * Holds three CVS flags plus a CvsSettings object, copies the flags into a FlagSet, and saves or
 * loads them together with the extra settings through the preference writer and reader.
 */
package calmelio;

/**
 * CVS-specific Options.
 */
public final class CvsOptions implements Persistable {
    private final CvsSettings extra = new CvsSettings();
    private boolean useGzip;
    private boolean noHistoryLogging;
    private boolean checkoutReadOnly;

    public CvsOptions() {
    }

    public CvsSettings getExtra() {
        return extra;
    }

    public boolean isNoHistoryLogging() {
        return noHistoryLogging;
    }

    public void setNoHistoryLogging(boolean aNoHistoryLogging) {
        noHistoryLogging = aNoHistoryLogging;
    }

    public boolean isUseGzip() {
        return useGzip;
    }

    public void setUseGzip(boolean anUseGzip) {
        useGzip = anUseGzip;
    }

    public boolean isCheckoutReadOnly() {
        return checkoutReadOnly;
    }

    public void setCheckoutReadOnly(boolean readOnly) {
        checkoutReadOnly = readOnly;
    }

    public void applyTo(FlagSet options) {
        Checks.checkNotNull(options);
        // Read-only checkout goes to the first flag, no history logging to the third and gzip to
        // the fifth.
        options.setFirst(isCheckoutReadOnly());
        options.setThird(isNoHistoryLogging());
        options.setFifth(isUseGzip());
    }

    @Override
    public void handleRequest(SettingsWriter pe) {
        pe.putBoolean("useGzip", useGzip);
        pe.putBoolean("noHistoryLogging", noHistoryLogging);
        pe.putBoolean("checkoutReadOnly", checkoutReadOnly);
        extra.save(pe);
    }

    @Override
    public void handleResponse(PreferenceAccess pe) throws PreferenceException {
        // A missing useGzip key turns compression on whatever the field held; the other two keys
        // fall back to the value the field already has.
        setUseGzip(pe.getBoolean("useGzip", true));
        setNoHistoryLogging(pe.getBoolean("noHistoryLogging", noHistoryLogging));
        setCheckoutReadOnly(pe.getBoolean("checkoutReadOnly", checkoutReadOnly));
        // The extra settings are read after the three flags, matching the order handleRequest
        // writes them.
        extra.load(pe);
    }
}
