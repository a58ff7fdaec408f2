/*
 * Holds commit-related preferences: a history of earlier log messages and three boolean switches.
 * handleRequest writes them out and handleResponse reads them back under the same keys. Both
 * refresh switches start true and resetTouchedFiles starts false, and those values remain whenever
 * the stored preferences lack a key.
 */
package calmelio;

import java.util.List;

/**
* Persistent settings, including the history of previous log messages.
*/
public final class SettingsBean implements Persistable {
    private final RecentItems state = new RecentItems();
    private boolean resetTouchedFiles;
    private boolean refreshRemoteState = true;
    private boolean refreshEditors = true;

    /**
   * Return the first entry of the log message history.
   */
    public String getLogMessage() {
        return state.first();
    }

    /**
   * Return the log message history.
   */
    public List getLogMessages() {
        return state.getItems();
    }

    public boolean isResetTouchedFiles() {
        return resetTouchedFiles;
    }

    public void setResetTouchedFiles(boolean resetTouchedFiles) {
        this.resetTouchedFiles = resetTouchedFiles;
    }

    public boolean isRefreshRemoteState() {
        return refreshRemoteState;
    }

    public void setRefreshRemoteState(boolean refreshRemoteState) {
        this.refreshRemoteState = refreshRemoteState;
    }

    public boolean isRefreshEditors() {
        return refreshEditors;
    }

    public void setRefreshEditors(boolean refreshEditors) {
        this.refreshEditors = refreshEditors;
    }

    /**
   * Add a log message to the history.
   */
    public void add(String logMessage, int maxCount) {
        // maxCount is passed straight to the history on each call; this class keeps no limit of
        // its own.
        state.add(logMessage, maxCount);
    }

    // Implementation of the Persistable interface.

    @Override
    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        // The history goes under its own key beside the three flags. These key names must match
        // the ones read in handleResponse, or saved values are silently ignored on load.
        state.writeTo("previousLogMessages", writer);
        writer.putBoolean("resetTouchedFiles", resetTouchedFiles);
        writer.putBoolean("refreshRemoteState", refreshRemoteState);
        writer.putBoolean("refreshEditors", refreshEditors);
    }

    @Override
    public void handleResponse(PreferenceAccess access) throws PreferenceException {
        state.readFrom("previousLogMessages", access);
        // Each current field value serves as the default, so a missing key leaves that setting as
        // it was rather than resetting it.
        resetTouchedFiles = access.getBoolean("resetTouchedFiles", resetTouchedFiles);
        refreshRemoteState = access.getBoolean("refreshRemoteState", refreshRemoteState);
        refreshEditors = access.getBoolean("refreshEditors", refreshEditors);
    }
}
