/*
 * Fixed set of three update modes, each with a display label and an int stored in preferences.
 * getPreference reads the int, with the given mode's value as default, and maps it back. A stored
 * 1 returns WHEN_EMPTY, and a stored 7 throws a PreferenceException.
 */
package calmelio;

public final class UpdateMode {

    private final String label;
    private final int value;

    public static final UpdateMode ALWAYS = new UpdateMode("Always", 0);
    public static final UpdateMode WHEN_EMPTY = new UpdateMode("When Empty", 1);
    public static final UpdateMode NEVER = new UpdateMode("Never", 2);

    private UpdateMode(String label, int value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return label;
    }

    public static void setPreference(SettingsWriter writer, String key, UpdateMode mode) {
        writer.putInt(key, mode.value);
    }

    public static UpdateMode getPreference(PreferenceAccess access, String key, UpdateMode mode)
            throws PreferenceException {
        int stored = access.getInteger(key, mode.value);
        if (stored == ALWAYS.value) {
            return ALWAYS;
        }
        if (stored == WHEN_EMPTY.value) {
            return WHEN_EMPTY;
        }
        if (stored == NEVER.value) {
            return NEVER;
        }
        throw new PreferenceException("Unexpected value " + stored);
    }
}
