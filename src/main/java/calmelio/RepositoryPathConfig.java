/*
 * Persistent list of recently used repository paths, kept in a RecentItems store and written and
 * read under the key "repositoryPaths".
 */
package calmelio;

import java.util.List;

public final class RepositoryPathConfig implements Persistable {

    private final RecentItems store = new RecentItems();

    public RepositoryPathConfig() {
    }

    public List getRepositoryPaths() {
        return store.getItems();
    }

    public void addRepositoryPath(String s) {
        // Passes the limit 5 to the store with every addition.
        store.add(s, 5);
    }

    @Override
    public void handleRequest(SettingsWriter sw) throws PreferenceException {
        store.writeTo("repositoryPaths", sw);
    }

    @Override
    public void handleResponse(PreferenceAccess sr) throws PreferenceException {
        store.readFrom("repositoryPaths", sr);
    }
}
