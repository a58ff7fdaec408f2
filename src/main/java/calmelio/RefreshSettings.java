/*
 * Holds two refresh preferences, one for project opening and one for after tagging, and persists
 * them as booleans under keys named like the fields.
 */
package calmelio;

public final class RefreshSettings implements Persistable {
    private boolean refreshAtProjectOpening;
    private boolean refreshAfterTag;

    public boolean isRefreshAtProjectOpening() {
        return refreshAtProjectOpening;
    }

    public void setRefreshAtProjectOpening(boolean value) {
        refreshAtProjectOpening = value;
    }

    public boolean isRefreshAfterTag() {
        return refreshAfterTag;
    }

    public void setRefreshAfterTag(boolean value) {
        refreshAfterTag = value;
    }

    @Override
    public void handleRequest(SettingsWriter writer) {
        writer.putBoolean("refreshAtProjectOpening", refreshAtProjectOpening);
        writer.putBoolean("refreshAfterTag", refreshAfterTag);
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        // The current values serve as defaults, so a key missing from the stored preferences
        // leaves that flag unchanged; both flags start false.
        refreshAtProjectOpening = reader.getBoolean("refreshAtProjectOpening", refreshAtProjectOpening);
        refreshAfterTag = reader.getBoolean("refreshAfterTag", refreshAfterTag);
    }
}
