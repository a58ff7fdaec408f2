/*
 * Static text source for the view-option controls. Each option has a title getter and a matching
 * tooltip getter, seven pairs in all, and callers pair them by option name.
 */
package calmelio;

/**
 * Texts for the various view options.
 */
public final class ViewOptionTexts {
    public static String getFilesFromSubdirectoriesTitle() {
        return "Files From Subdirectories";
    }

    /**
     * This tooltip describes both the selected and the unselected state, while most others
     * describe only the selected state.
     */
    public static String getFilesFromSubdirectoriesTooltip() {
        return "If selected, files from subdirectories will be shown, otherwise only those from the selected directory.";
    }

    public static String getIgnoredFilesTitle() {
        return "Ignored Files";
    }

    public static String getIgnoredFilesTooltip() {
        return "If selected, ignored files will be shown.";
    }

    public static String getNonCvsFilesTitle() {
        return "Non-CVS Files";
    }

    public static String getNonCvsFilesTooltip() {
        return "If selected, non-CVS files will be shown.";
    }

    public static String getUnchangedFilesTitle() {
        return "Unchanged Files";
    }

    public static String getUnchangedFilesTooltip() {
        return "If selected, unchanged files will be shown.";
    }

    public static String getRemoteOnlyFilesTitle() {
        return "Remote-Only Files";
    }

    public static String getRemoteOnlyFilesTooltip() {
        // The longest tooltip, built from three joined literals; it also says that remote-only
        // files are fetched with the Update command.
        return "If selected, remote-only files will be shown."
                + " Remote-only files (locally not (yet), but in the repository available)"
                + " can be fetched with the Update command.";
    }

    /**
     * Only this title goes through Localizer.translate; the other titles and tooltips are
     * returned as literal text.
     */
    public static String getTableColumnsTitle() {
        return Localizer.translate("Table Columns");
    }

    /**
     * Unlike the others, this tooltip describes choosing columns and their order rather than a
     * show/hide toggle.
     */
    public static String getTableColumnsTooltip() {
        return "Select the visible columns for the file table and their order.";
    }

    public static String getAssignedFilesTitle() {
        return "Files Assigned to Change Set";
    }

    public static String getAssignedFilesTooltip() {
        return "If selected, files assigned to a Change Set will be shown.";
    }
}
