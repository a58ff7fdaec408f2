package calmelio;

/**
 * Base of settings objects that write and read their values by key; subclasses call these first
 * and add their own keys.
 */
public abstract class AbstractSettings implements Persistable {

    @Override
    public void handleRequest(SettingsWriter out) {
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
    }
}
