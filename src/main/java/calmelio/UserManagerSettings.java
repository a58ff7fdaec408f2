package calmelio;

/**
 * Settings of the user manager (settings.xml "userManagerSettings"). Nothing reads or changes a
 * value of it yet, so it stores no keys.
 */
public final class UserManagerSettings implements Persistable {

    public void handleRequest(SettingsWriter writer) throws PreferenceException {
    }

    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
    }
}
