/*
 * Holds six boolean flags that filter the file view and stores them through a settings writer and
 * reader. Each preference key equals its field's name. Each flag keeps its field default until
 * handleResponse runs, and every read falls back to the field's current value. As a result, a key
 * missing from the store leaves the default or the previously loaded value unchanged.
 */
package calmelio;

public final class ViewFilterOptions implements Persistable {
    /** Whether to view directories recursively. Defaults to <code>true</code>. */
    private boolean viewRecursive = true;

        /** Whether to view unchanged (non-modified) files. Defaults to <code>true</code>.  */
        private boolean viewUnchangedFiles = true;

    /** Whether to view ignored files. Defaults to <code>false</code>. */
    private boolean viewIgnoredFiles = false;

        /** Whether to view non-CVS files. Defaults to <code>true</code>. */
        private boolean viewNoneCVSFiles = true;

    /** Whether to view files assigned to a change set. Defaults to <code>true</code>. */
    private boolean viewAssignedToChangeSet = true;

    /** Whether to view remote-only files. Defaults to <code>true</code>. */
    private boolean viewRemoteOnly = true;

    public boolean getViewRecursive() {
        return viewRecursive;
    }

    public void setViewRecursive(boolean viewRecursive) {
        this.viewRecursive = viewRecursive;
    }

    /**
     * Ignored files are the only category hidden by default.
     */
    public boolean getViewIgnoredFiles() {
        return viewIgnoredFiles;
    }

    public void setViewIgnoredFiles(boolean viewIgnoredFiles) {
        this.viewIgnoredFiles = viewIgnoredFiles;
    }

    public boolean getViewNoneCVSFiles() {
        return viewNoneCVSFiles;
    }

    public void setViewNoneCVSFiles(boolean viewNoneCVSFiles) {
        this.viewNoneCVSFiles = viewNoneCVSFiles;
    }

    public boolean getViewUnchangedFiles() {
        return viewUnchangedFiles;
    }

    public void setViewUnchangedFiles(boolean viewUnchangedFiles) {
        this.viewUnchangedFiles = viewUnchangedFiles;
    }

    public boolean getViewAssignedToChangeSet() {
        return viewAssignedToChangeSet;
    }

    public void setViewAssignedToChangeSet(boolean viewAssignedToChangeSet) {
        this.viewAssignedToChangeSet = viewAssignedToChangeSet;
    }

    public boolean getViewRemoteOnly() {
        return viewRemoteOnly;
    }

    public void setViewRemoteOnly(boolean viewRemoteOnly) {
        this.viewRemoteOnly = viewRemoteOnly;
    }

    /**
     * Writes all six flags. The keys must stay the same as those read in handleResponse; otherwise
     * the saved values are skipped on the next load and the defaults return.
     */
    @Override
    public void handleRequest(SettingsWriter writer) {
        writer.putBoolean("viewRecursive", viewRecursive);
        writer.putBoolean("viewIgnoredFiles", viewIgnoredFiles);
        writer.putBoolean("viewNoneCVSFiles", viewNoneCVSFiles);
        writer.putBoolean("viewUnchangedFiles", viewUnchangedFiles);
        writer.putBoolean("viewAssignedToChangeSet", viewAssignedToChangeSet);
        writer.putBoolean("viewRemoteOnly", viewRemoteOnly);
    }

    /**
     * Each current value serves as the fallback. For example, if "viewIgnoredFiles" is absent, the
     * flag stays false, while an absent "viewRemoteOnly" stays true. The order of the reads does
     * not matter, because each key maps to exactly one field.
     */
    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        viewRecursive = reader.getBoolean("viewRecursive", viewRecursive);
        viewIgnoredFiles = reader.getBoolean("viewIgnoredFiles", viewIgnoredFiles);
        viewNoneCVSFiles = reader.getBoolean("viewNoneCVSFiles", viewNoneCVSFiles);
        viewUnchangedFiles = reader.getBoolean("viewUnchangedFiles", viewUnchangedFiles);
        viewAssignedToChangeSet = reader.getBoolean("viewAssignedToChangeSet", viewAssignedToChangeSet);
        viewRemoteOnly = reader.getBoolean("viewRemoteOnly", viewRemoteOnly);
    }
}
