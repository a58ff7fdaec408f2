/*
 * Fixed English strings for the conflict-solving window. They cover the menu labels, the next and
 * previous conflict actions with their tool tips, and the texts about unresolved conflicts and
 * confirming close. Each getter returns a constant literal, and the class keeps no state.
 */
package calmelio;

public final class ConflictMenuText {
    public static String getEditLabel() {
        return "Edit";
    }

    public static String getFileLabel() {
        return "File";
    }

    public static String getGoToLabel() {
        return "Go To";
    }

    public static String getViewLabel() {
        return "View";
    }

    public static String getWindowLabel() {
        return "Window";
    }

    public static String getUnresolvedConflictsTitle() {
        return "Unresolved Conflicts";
    }

    public static String getCloseConfirmMessage() {
        return "Do you want to close the Conflict Solver?";
    }

    public static String getUnresolvedMessage() {
        return "Not all conflicts have been resolved.";
    }

    public static String getNextConflictLabel() {
        return "Next Conflict";
    }

    public static String getNextConflictTip() {
        return "Go to next conflict.";
    }

    public static String getPreviousConflictLabel() {
        return "Previous Conflict";
    }

    public static String getPreviousConflictTip() {
        return "Go to previous conflict.";
    }
}
