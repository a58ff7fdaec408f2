/*
 * Static label and description strings for the merge command. The title is the merge label plus an
 * ellipsis from MessageText. Only the "Start With" label passes through Localizer; the others are
 * returned as literals.
 */
package calmelio;

public final class MergeLabels
{
    public static String getMergeTitle()
    {
        // Built from getMergeLabel, so changing that label changes the title too.
        return MessageText.appendEllipsis(getMergeLabel());
    }

    public static String getMergeDescription()
    {
        return "Merges changes from other branches into current branch.";
    }

    public static String getMergeLabel()
    {
        return "Merge";
    }

    public static String getMergeFromLabel()
    {
        return "Merge From";
    }

    public static String getStartWithLabel()
    {
        return Localizer.translateLabel("Start With");
    }

    public static String getBranchTagLabel()
    {
        return "Branch/Tag";
    }

    public static String getTagLabel()
    {
        return "Tag";
    }

    public static String getRevisionLabel()
    {
        return "Revision";
    }

    public static String getMergeAction()
    {
        return "Merge";
    }
}
