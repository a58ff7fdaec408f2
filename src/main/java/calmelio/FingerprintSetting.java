package calmelio;

/**
 * Base class for all classes that support a fingerprint setting.
 */
public abstract class FingerprintSetting implements TaskFactory {
    private HostKey allowedFingerprint;

    //
    // Construction
    //

    protected FingerprintSetting() {
    }

    //
    // Getter / setter
    //

    public final HostKey getAllowedFingerprint() {
        return allowedFingerprint;
    }

    public final void setAllowedFingerprint(final HostKey argAllowedFingerprint) {
        allowedFingerprint= argAllowedFingerprint;
    }

    //
    // Overrides TaskFactory
    //

    @Override
    public void handleRequest(final SettingsWriter out) throws PreferenceException {
        // Stored under the key "allowedFingerprint", which handleResponse() must keep matching.
        out.putObject("allowedFingerprint", allowedFingerprint);
    }

    @Override
    public void handleResponse(final PreferenceAccess pref)
            throws PreferenceException {
        // The value read may be null when no fingerprint was stored; the cast fails if another
        // type was saved under this key.
        allowedFingerprint= (HostKey) pref.getSerializable("allowedFingerprint", (Persistable) null);
    }

}
