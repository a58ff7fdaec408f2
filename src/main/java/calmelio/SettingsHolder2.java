/*
 * Holds seven groups of settings and persists them as one Persistable: handleRequest writes each
 * group under a key equal to its field name, and handleResponse reads them back under the same
 * keys. The getters create a default object for a group on first use, so callers never get null,
 * while the persistence methods use the fields directly.
 */
package calmelio;

public final class SettingsHolder2 implements Persistable {
    /**
     * Each field stays null until its getter runs or handleResponse reads a value for it.
     */
    private SettingsBean commitSettings;
    private RefreshPreference compareRepositoryFilesSettings;
    private ViewOptions editSettings;
    private ListSettings listRepositoryFilesSettings;
    private TagBranchOptions logSettings;
    private TimeWindowSettings transactionSettings;
    private UpdateSettings updateSettings;

    /**
     * Lazily created and then reused; the same pattern holds for every getter below, and none of
     * them is synchronized.
     */
    public SettingsBean getCommitSettings() {
        if (commitSettings == null) {
            commitSettings = new SettingsBean();
        }
        return commitSettings;
    }

    public RefreshPreference getCompareRepositoryFilesSettings() {
        if (compareRepositoryFilesSettings == null) {
            compareRepositoryFilesSettings = new RefreshPreference();
        }
        return compareRepositoryFilesSettings;
    }

    public ViewOptions getEditSettings() {
        if (editSettings == null) {
            editSettings = new ViewOptions();
        }
        return editSettings;
    }

    public ListSettings getListRepositoryFilesSettings() {
        if (listRepositoryFilesSettings == null) {
            listRepositoryFilesSettings = new ListSettings();
        }
        return listRepositoryFilesSettings;
    }

    public TagBranchOptions getLogSettings() {
        if (logSettings == null) {
            logSettings = new TagBranchOptions();
        }
        return logSettings;
    }

    public TimeWindowSettings getTransactionSettings() {
        if (transactionSettings == null) {
            transactionSettings = new TimeWindowSettings();
        }
        return transactionSettings;
    }

    public UpdateSettings getUpdateSettings() {
        if (updateSettings == null) {
            updateSettings = new UpdateSettings();
        }
        return updateSettings;
    }

    /**
     * Fields are written directly, so a group that was never requested or loaded is passed as
     * null.
     */
    @Override
    public void handleRequest(SettingsWriter settingsWriter)
            throws PreferenceException {
        settingsWriter.putObject("commitSettings", commitSettings);
        settingsWriter.putObject("compareRepositoryFilesSettings", compareRepositoryFilesSettings);
        settingsWriter.putObject("editSettings", editSettings);
        settingsWriter.putObject("listRepositoryFilesSettings", listRepositoryFilesSettings);
        settingsWriter.putObject("logSettings", logSettings);
        settingsWriter.putObject("transactionSettings", transactionSettings);
        settingsWriter.putObject("updateSettings", updateSettings);
    }

    /**
     * The current field value is passed as the default for a missing key, and each result is cast
     * to the group's type, so a stored object of another type throws ClassCastException. Keys must
     * match those in handleRequest, or saved settings are not found again.
     */
    @Override
    public void handleResponse(PreferenceAccess settingsReader)
            throws PreferenceException {
        commitSettings = (SettingsBean) settingsReader.getSerializable("commitSettings", commitSettings);
        compareRepositoryFilesSettings = (RefreshPreference) settingsReader.getSerializable("compareRepositoryFilesSettings", compareRepositoryFilesSettings);
        editSettings = (ViewOptions) settingsReader.getSerializable("editSettings", editSettings);
        listRepositoryFilesSettings = (ListSettings) settingsReader.getSerializable("listRepositoryFilesSettings", listRepositoryFilesSettings);
        logSettings = (TagBranchOptions) settingsReader.getSerializable("logSettings", logSettings);
        transactionSettings = (TimeWindowSettings) settingsReader.getSerializable("transactionSettings", transactionSettings);
        updateSettings = (UpdateSettings) settingsReader.getSerializable("updateSettings", updateSettings);
    }
}
