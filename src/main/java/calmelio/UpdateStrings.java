/*
 * Central source of user-facing texts for the update and switch commands; most are literals, and a
 * few are built with MessageText, MessageFormatter or Messages.
 */
package calmelio;

/**
 * Strings for update and switch commands, to be used in various places.
 *
 */
public final class UpdateStrings {
    /**
     * Label form of the update action name, converted by MessageText.appendEllipsis.
     */
    public static String getUpdateLabel() {
        // Chain: getUpdateAction returns getUpdateName, so this is appendEllipsis applied to
        // "Update".
        return MessageText.appendEllipsis(getUpdateAction());
    }

    public static String getUpdateAction() {
        return getUpdateName();
    }

    public static String getUpdateDescription() {
        return "Get changes from the repository.";
    }

    /**
     * Also feeds getUpdateAction and getUpdateLabel; getUpdateTitle repeats the literal
     * separately, so changing one does not change the other.
     */
    public static String getUpdateName() {
        return "Update";
    }

    public static String getSwitchLabel() {
        // Builds on getSwitchName, whereas getSwitchTitle returns its own shorter text.
        return MessageText.appendEllipsis(getSwitchName());
    }

    public static String getSwitchDescription() {
        return "Switch local files to different tags, branches or revisions.";
    }

    public static String getSwitchName() {
        return "Switch (Special Update)";
    }

    public static String getStandardOptionsTitle() {
        return "Standard Options";
    }

    public static String getAdvancedOptionsTitle() {
        return "Advanced Options";
    }

    public static String getRevertToName() {
        return "Revert To (to overwrite revisions in the repository)";
    }

    public static String getCleanCopyName() {
        return "Get clean copy (revert local changes)";
    }

    public static String getDefaultLabel() {
        return Messages.defaultLabel();
    }

    public static String getPruneEmptyDirsName() {
        return "Prune empty directories";
    }

    public static String getCreateDirsName() {
        return "Create new directories";
    }

    public static String getDryRunName() {
        return "Don't change anything (check what would happen)";
    }

    public static String getUpdatingMessage(Path project) {
        // Substitutes the normalized project path into {0}, then appends progress dots through
        // MessageText.
        return MessageText.appendProgressDots(MessageFormatter.format("Updating {0}", FileUtils.normalizeEntry(project, true)));
    }

    public static String getRefreshRemoteStateName() {
        return "Refresh Remote State";
    }

    public static String getUpdateTitle() {
        return "Update";
    }

    public static String getSwitchTitle() {
        return "Switch";
    }
}
