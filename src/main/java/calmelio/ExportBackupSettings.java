/*
 * Holds the export-backup dialog's last choices as a bean and persists them through the settings
 * framework. createSettings registers the class under a fixed type name, handleRequest writes each
 * field under its own key, and handleResponse reads the fields back. Before anything is loaded,
 * the target is a zip file, both names are null and the other flags are false.
 */
package calmelio;

/**
 * Last choices of the export-backup dialog: a zip file or a directory as target, and which
 * files go into the backup.
 */
public final class ExportBackupSettings implements Persistable {

    public static SettingsProvider createSettings() {
        TypeRegistry registry = new TypeRegistry();
        // The returned registry serves as the provider and knows only this one class.
        registry.registerClass("ExportBackupSettings", ExportBackupSettings.class, new DefaultContextFactory());
        return registry;
    }

    private boolean toZipFile = true;
    private String zipFileName;
    private String directoryName;
    private boolean wipeDirectory;
    private boolean includeIgnoredFiles;
    private boolean includeIgnoredDirectories;

    public boolean isToZipFile() {
        return toZipFile;
    }

    public void setToZipFile(boolean toZipFile) {
        this.toZipFile = toZipFile;
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public boolean isWipeDirectory() {
        return wipeDirectory;
    }

    public void setWipeDirectory(boolean wipeDirectory) {
        this.wipeDirectory = wipeDirectory;
    }

    public boolean isIncludeIgnoredFiles() {
        return includeIgnoredFiles;
    }

    public void setIncludeIgnoredFiles(boolean includeIgnoredFiles) {
        this.includeIgnoredFiles = includeIgnoredFiles;
    }

    public boolean isIncludeIgnoredDirectories() {
        return includeIgnoredDirectories;
    }

    public void setIncludeIgnoredDirectories(boolean includeIgnoredDirectories) {
        this.includeIgnoredDirectories = includeIgnoredDirectories;
    }

    /**
     * These keys must match those read in handleResponse one for one, and the two names may be
     * written as null when no name was chosen.
     */
    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        writer.putBoolean("toZipFile", toZipFile);
        writer.putString("zipFileName", zipFileName);
        writer.putString("directoryName", directoryName);
        writer.putBoolean("wipeDirectory", wipeDirectory);
        writer.putBoolean("includeIgnoredFiles", includeIgnoredFiles);
        writer.putBoolean("includeIgnoredDirectories", includeIgnoredDirectories);
    }

    /**
     * Each field passes its current value as the default, so a key missing from the store leaves
     * the field unchanged; for example, a store without wipeDirectory keeps it false on a fresh
     * object.
     */
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        toZipFile = reader.getBoolean("toZipFile", toZipFile);
        zipFileName = reader.getString("zipFileName", zipFileName);
        directoryName = reader.getString("directoryName", directoryName);
        wipeDirectory = reader.getBoolean("wipeDirectory", wipeDirectory);
        includeIgnoredFiles = reader.getBoolean("includeIgnoredFiles", includeIgnoredFiles);
        includeIgnoredDirectories = reader.getBoolean("includeIgnoredDirectories", includeIgnoredDirectories);
    }
}
