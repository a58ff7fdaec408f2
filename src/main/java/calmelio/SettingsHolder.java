/*
 * Groups eleven settings objects into one persistable unit. Each getter creates its object on
 * first use, so a getter never returns null. handleRequest writes the groups under fixed keys and
 * handleResponse reads the same keys back, replacing the fields wholesale. A value restored as
 * null is replaced by a new instance at the next getter call.
 */
package calmelio;

public final class SettingsHolder implements Persistable {
    /**
     * The constructor leaves every field null; only the getters and handleResponse assign them.
     */
    private KeywordSubstitutionOption addSettings;
    private CheckoutPreferences checkoutSettings;
    private CommitMessageSettings commitSettings;
    private FileComparators compareSettings;
    private ConflictSolverSettings conflictSolverSettings;
    private UnchangedFilesOption changeReportSettings;
    private ExportBackupSettings exportBackupSettings;
    /**
     * Stored under the key refreshSettings although its type is ViewPreferences; the
     * RefreshSettings type is held by remoteStateSettings.
     */
    private ViewPreferences refreshSettings;
    private RefreshSettings remoteStateSettings;
    private UserManagerSettings userManagerSettings;
    private ColorSettingsStore logSettings;

    public SettingsHolder() {
    }

    public KeywordSubstitutionOption getAddSettings() {
        // Pattern repeated by every getter: check the field, create a fresh instance if it is
        // null, then return the field.
        if (addSettings == null) {
            addSettings = new KeywordSubstitutionOption();
        }
        return addSettings;
    }

    public CheckoutPreferences getCheckoutSettings() {
        if (checkoutSettings == null) {
            checkoutSettings = new CheckoutPreferences();
        }
        return checkoutSettings;
    }

    public CommitMessageSettings getCommitSettings() {
        if (commitSettings == null) {
            commitSettings = new CommitMessageSettings();
        }
        return commitSettings;
    }

    public FileComparators getCompareSettings() {
        if (compareSettings == null) {
            compareSettings = new FileComparators();
        }
        return compareSettings;
    }

    public ConflictSolverSettings getConflictSolverSettings() {
        if (conflictSolverSettings == null) {
            conflictSolverSettings = new ConflictSolverSettings();
        }
        return conflictSolverSettings;
    }

    public UnchangedFilesOption getChangeReportSettings() {
        if (changeReportSettings == null) {
            changeReportSettings = new UnchangedFilesOption();
        }
        return changeReportSettings;
    }

    public ExportBackupSettings getExportBackupSettings() {
        if (exportBackupSettings == null) {
            exportBackupSettings = new ExportBackupSettings();
        }
        return exportBackupSettings;
    }

    public ViewPreferences getRefreshSettings() {
        if (refreshSettings == null) {
            refreshSettings = new ViewPreferences();
        }
        return refreshSettings;
    }

    public RefreshSettings getRemoteStateSettings() {
        if (remoteStateSettings == null) {
            remoteStateSettings = new RefreshSettings();
        }
        return remoteStateSettings;
    }

    public UserManagerSettings getUserManagerSettings() {
        if (userManagerSettings == null) {
            userManagerSettings = new UserManagerSettings();
        }
        return userManagerSettings;
    }

    public ColorSettingsStore getLogSettings() {
        if (logSettings == null) {
            logSettings = new ColorSettingsStore();
        }
        return logSettings;
    }

    /**
     * Most writes go through the getters, so groups not yet used are created just to be written.
     */
    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        // Keys here must match those read in handleResponse exactly, since each value is looked up
        // by name there.
        writer.putObject("addSettings", getAddSettings());
        writer.putObject("checkoutSettings", getCheckoutSettings());
        writer.putObject("commitSettings", getCommitSettings());
        writer.putObject("compareSettings", getCompareSettings());
        writer.putObject("conflictSolverSettings", getConflictSolverSettings());
        writer.putObject("changeReportSettings", changeReportSettings);
        writer.putObject("exportBackupSettings", getExportBackupSettings());
        writer.putObject("logSettings", getLogSettings());
        writer.putObject("refreshSettings", getRefreshSettings());
        writer.putObject("remoteStateSettings", getRemoteStateSettings());
        writer.putObject("userManagerSettings", getUserManagerSettings());
    }

    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        // Each group is read with null as the default value, so a field may end up null, and its
        // getter then replaces it; the casts throw ClassCastException if a key holds an object of
        // another type.
        addSettings = (KeywordSubstitutionOption) reader.getSerializable("addSettings", (Persistable) null);
        checkoutSettings = (CheckoutPreferences) reader.getSerializable("checkoutSettings", (Persistable) null);
        commitSettings = (CommitMessageSettings) reader.getSerializable("commitSettings", (Persistable) null);
        compareSettings = (FileComparators) reader.getSerializable("compareSettings", (Persistable) null);
        conflictSolverSettings = (ConflictSolverSettings) reader.getSerializable("conflictSolverSettings", (Persistable) null);
        changeReportSettings = (UnchangedFilesOption) reader.getSerializable("changeReportSettings", (Persistable) null);
        exportBackupSettings = (ExportBackupSettings) reader.getSerializable("exportBackupSettings", (Persistable) null);
        logSettings = (ColorSettingsStore) reader.getSerializable("logSettings", (Persistable) null);
        refreshSettings = (ViewPreferences) reader.getSerializable("refreshSettings", (Persistable) null);
        remoteStateSettings = (RefreshSettings) reader.getSerializable("remoteStateSettings", (Persistable) null);
        // Every field is replaced, including ones already created, so objects handed out earlier
        // by the getters are no longer the ones stored here.
        userManagerSettings = (UserManagerSettings) reader.getSerializable("userManagerSettings", (Persistable) null);
    }
}
