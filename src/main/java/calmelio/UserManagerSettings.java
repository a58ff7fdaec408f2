package calmelio;

import java.util.List;

/**
 * Settings of the user manager (settings.xml "userManagerSettings"): the repository roots whose
 * users were edited last.
 */
public final class UserManagerSettings implements Persistable {

    /** The previously edited repository roots. Never {@code null}. */
    private final RecentItems roots = new RecentItems();

    /**
     * Adds a repository root to the previous ones, keeping at most 5.
     */
    public void addRoot(String path) {
        // Roots are added in the order the user edits them.
        roots.add(path, 5);
    }

    public List getRoots() {
        return roots.getItems();
    }

    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        // Written and read under the same key, so renaming one side loses the stored roots.
        roots.writeTo("previousRepositoryRoots", writer);
    }

    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        roots.readFrom("previousRepositoryRoots", reader);
    }
}
