/*
 * Returns English names, tooltips and labels for revision actions such as annotate, check out,
 * open, compare, update, revert and log. Most methods return fixed strings. checkOutAsName and
 * updateLocalizedName pass a key through Localizer.translate, and a few labels insert a revision
 * or branch name.
 */
package calmelio;

public final class RevisionMenuText {

    public static String annotateName() {
        return "Annotate";
    }

    public static String annotateTooltip() {
        return "Show an annotated view of the selected revision.";
    }

    public static String checkOutAsName() {
        // The name passes through Localizer.translate; checkOutAsKey and checkOutAsText return
        // the untranslated key.
        return Localizer.translate(checkOutAsKey());
    }

    /**
     * The key is the untranslated text itself.
     */
    public static String checkOutAsKey() {
        return checkOutAsText();
    }

    public static String checkOutAsText() {
        return "Check Out As";
    }

    public static String noLongerPertinentMessage() {
        return "The file is no longer pertinent.";
    }

    public static String checkOutTooltip() {
        return "Check out the selected revision as a new file.";
    }

    public static String openRevisionKey() {
        return openRevisionText();
    }

    public static String openRevisionText() {
        return "Open Revision";
    }

    public static String openRevisionTooltip() {
        return "Opens the selected revions.";
    }

    public static String compareName() {
        return "Compare";
    }

    public static String compareTooltip() {
        return "Compare one selected revision with current file or two selected revisions.";
    }

    /**
     * For example, "1.4" gives "Working Copy (Revision 1.4)".
     */
    public static String workingCopyLabel(String revision) {
        return "Working Copy (Revision " + revision + ")";
    }

    public static String updateName() {
        return "Update";
    }

    public static String updateStickyRevisionLabel(String revision) {
        return "Update sticky revision " + revision;
    }

    public static String updateMainTrunkLabel() {
        return "Update main-trunk";
    }

    /**
     * The branch is wrapped in single quotes; for example, "b" gives "Update sticky branch 'b'".
     */
    public static String updateStickyBranchLabel(String branch) {
        return "Update sticky branch '" + branch + "'";
    }

    public static String revertLabel() {
        return "Revert to (keep revision/sticky options)";
    }

    /**
     * For example, "1.2" gives "Revert to 1.2 (keep revision/sticky options)".
     */
    public static String revertToLabel(String revision) {
        return "Revert to " + revision + " (keep revision/sticky options)";
    }

    /**
     * Unlike updateName, this passes the key "Update" through Localizer.translate.
     */
    public static String updateLocalizedName() {
        return Localizer.translate(updateKey());
    }

    public static String updateKey() {
        return "Update";
    }

    public static String updateTooltip() {
        return "Update the selected revision or branch.";
    }

    public static String logName() {
        return "Log";
    }

    public static String logTooltip() {
        return "Show the log for the selected file.";
    }

    public static String linesName() {
        return "Lines";
    }

    public static String logMessageName() {
        return "Log Message";
    }

    public static String dateName() {
        return "Date";
    }

    public static String authorName() {
        return "Author";
    }
}
