/*
 * Supplies the title and tooltip for the create-patch action; only the title passes through
 * Messages.actionTitle.
 */
package calmelio;

public final class CreatePatchText
{
    public static String createPatchTitle()
    {
        return Messages.actionTitle("Create Patch");
    }


    public static String createPatchTooltip()
    {
        return "Create a patch for the selected modified files.";
    }
}
