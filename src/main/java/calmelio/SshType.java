package calmelio;

/**
 * This class provides an enumeration of all possible SSH types.
 */
public final class SshType {

    /** Automatic selection. */
    public static final SshType AUTO = new SshType("Auto", 0);
    
    /** SSH version 1. */
    public static final SshType SSH1 = new SshType("SSH 1", 1);
    
    /** SSH version 2. */
    public static final SshType SSH2 = new SshType("SSH 2", 2);

    private final String label;
    /**
     * The code is the persisted value: Auto is 0, SSH 1 is 1, SSH 2 is 2; changing one breaks
     * reading stored settings.
     */
    private final int code;
    
    private SshType(String label, int code) {
        this.label = label;
        this.code = code;
    }
    
    @Override
    public String toString() {
        return label;
    }
    
    /**
     * Store a <code>SshType</code> value under the given key.
     *
     * @param writer settings db
     * @param keyName String
     * @param type SshType     
     */
    public static void store(SettingsWriter writer, String keyName, SshType type) {
        // Only the numeric code is stored, not the label, so labels can change freely.
        writer.putInt(keyName, type.code);
    }

    /**
     * Load a <code>SshType</code> value stored under the given key.
     *
     * @param reader settings db
     * @param keyName String
     * @param defaultType SshType
     * @return SshType
     * @throws PreferenceException if the stored value is unknown
     */
    public static SshType load(PreferenceAccess reader, String keyName, SshType defaultType) throws PreferenceException {
        // A missing key falls back to the default's code; any stored number other than 0, 1 or 2
        // throws instead of defaulting.
        int value = reader.getInteger(keyName, defaultType.code);        
        if (value == AUTO.code) {
            return SshType.AUTO;
        }
        else if (value == SSH1.code) {
            return SSH1;
        }
        else if (value == SSH2.code) {
            return SSH2;
        }
        else {
            throw new PreferenceException("Unexpected SshType " + value);
        }
    }
}
