/*
 * Holds a single persisted setting, the refresh mode, which starts at RefreshOption.DEFAULT and is
 * stored under the key refresh. Loading passes the current mode to loadOption, and the setter
 * rejects null.
 */
package calmelio;

public final class ListSettings implements Persistable {
    private RefreshOption refreshMode;

    public ListSettings() {
        this.refreshMode = RefreshOption.DEFAULT;
    }

    public RefreshOption getRefreshMode() {
        return this.refreshMode;
    }

    public void setRefreshMode(final RefreshOption refreshMode) {
        Checks.checkNotNull(refreshMode);
        this.refreshMode = refreshMode;
    }

    @Override
    public void handleRequest(final SettingsWriter access) {
        RefreshOption.saveOption(access, "refresh", this.refreshMode);
    }

    @Override
    public void handleResponse(final PreferenceAccess access) throws PreferenceException {
        this.refreshMode = RefreshOption.loadOption(access, "refresh", this.refreshMode);
    }
}
