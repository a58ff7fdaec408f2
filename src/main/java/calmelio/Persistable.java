/*
 * Implementations write their state to a SettingsWriter and read it from a PreferenceAccess; both
 * steps may throw PreferenceException.
 */
package calmelio;

public interface Persistable
{
    public void handleRequest(SettingsWriter w)
        throws PreferenceException;

    public void handleResponse(PreferenceAccess r)
        throws PreferenceException;
}
