/*
 * Supplies the title, looked up through Messages, and a fixed description for the apply-patch
 * action.
 */
package calmelio;

public final class PatchActions {
    public static String getTitle() {
        return Messages.getString("Apply Patch");
    }

    public static String getDescription() {
        return "Apply the patch on the selected directory.";
    }

}
