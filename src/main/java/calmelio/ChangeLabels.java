package calmelio;

/**
 * Texts of the question asked before a change set that holds added files is committed.
 */
public final class ChangeLabels {

    public static String title() {
        // The title and button come from the commit texts, so their wording matches the commit
        // dialog.
        return CommitTexts.commitTitle();
    }

    public static String message() {
        return "The change set contains added files. Do you want to commit them?";
    }

    public static String detail() {
        return "Added files become part of the repository with this commit.";
    }

    public static String button() {
        return CommitTexts.commitWord();
    }
}
