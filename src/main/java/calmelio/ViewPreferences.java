/*
 * Two boolean refresh options of the project view, kept as fields and written to and read back
 * from the settings under keys named after the fields.
 */
package calmelio;

/**
 * The refresh options of the project view, edited on the "Refresh" preference page.
 */
public final class ViewPreferences implements Persistable {
    private boolean keepSameFilesVisible;
    private boolean refreshOnFrameActivation;

    public boolean isKeepSameFilesVisible() {
        return keepSameFilesVisible;
    }

    public void setKeepSameFilesVisible(boolean value) {
        keepSameFilesVisible = value;
    }

    public boolean isRefreshOnFrameActivation() {
        return refreshOnFrameActivation;
    }

    public void setRefreshOnFrameActivation(boolean value) {
        refreshOnFrameActivation = value;
    }

    @Override
    public void handleRequest(SettingsWriter writer) {
        writer.putBoolean("keepSameFilesVisible", keepSameFilesVisible);
        writer.putBoolean("refreshOnFrameActivation", refreshOnFrameActivation);
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        // Passing the current value as the default means a key missing from the stored settings
        // leaves that option unchanged, which is false for a new instance.
        keepSameFilesVisible = reader.getBoolean("keepSameFilesVisible", keepSameFilesVisible);
        refreshOnFrameActivation = reader.getBoolean("refreshOnFrameActivation", refreshOnFrameActivation);
    }
}
