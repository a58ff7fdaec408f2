/*
 * Saves and loads a SettingsStore under a key, and supplies a default store.
 */
package calmelio;

public interface PreferenceStore {

    public abstract SettingsStore getDefault();

    public abstract void save(SettingsWriter maker, String key, SettingsStore store);

    public abstract SettingsStore load(PreferenceAccess manager, String key)
            throws PreferenceException;
}
