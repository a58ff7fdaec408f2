/*
 * Three SSH key type choices, each with a display label and an SSH algorithm name. store and load
 * persist a choice by that name, and auto is stored with a null name.
 */
package calmelio;

/**
 * Defines the key types for SSH.
 */
public final class KeyType {
    public static final KeyType auto = new KeyType("Auto", null);
    public static final KeyType dsa = new KeyType("DSA", "ssh-dss");
    public static final KeyType rsa = new KeyType("RSA", "ssh-rsa");

    private final String label;
    private final String sshName;

    private KeyType(final String label, final String sshName) {
        this.label = label;
        this.sshName = sshName;
    }

    @Override
    public String toString() {
        return label;
    }

    public String getSshName() {
        return sshName;
    }

    public static void store(final SettingsWriter caps, final String prefName, final KeyType type) {
        caps.putString(prefName, type.sshName);
    }


    public static KeyType load(final PreferenceAccess caps,
                               final String prefName, final KeyType defaultValue)
        throws PreferenceException {
        // The default's SSH name is the fallback, so a missing entry resolves to the default
        // choice; auto is matched against its null name.
        final String name = caps.getString(prefName, defaultValue.sshName);
        if (Comparisons.equal((Object) name, (Object) auto.sshName)) {
            return auto;
        } else if (Comparisons.equal((Object) name, (Object) dsa.sshName)) {
            return dsa;
        } else if (Comparisons.equal((Object) name, (Object) rsa.sshName)) {
            return rsa;
        } else {
            // Any stored name other than the three known ones is reported as an error rather than
            // mapped to a default.
            throw new PreferenceException("Unexpected PreferredPublicKey " + name);
        }
    }
}
