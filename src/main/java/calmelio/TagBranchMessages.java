package calmelio;

/**
 * Texts of the dialog that changes the sticky tag of the selected files (TagBranchPanel).
 */
public final class TagBranchMessages {

    public static String title() {
        return "Change Sticky Tag";
    }

    public static String headLabel() {
        // Choosing HEAD removes the sticky tag rather than setting one.
        return "HEAD (remove sticky tag)";
    }

    public static String revisionLabel() {
        return "Tag/Branch";
    }
}
