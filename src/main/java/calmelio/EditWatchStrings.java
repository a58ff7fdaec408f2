package calmelio;

/**
 * The language strings for the edit/watch-feature
 */
public final class EditWatchStrings
{
    public static String reservedEditLabel()
    {
        return MessageText.appendEllipsis(reservedEditName());
    }


    public static String editLabel()
    {
        return "Edit";
    }


    public static String reservedEditDescription()
    {
        return "Tries to lock the files for editing and notifies other users (watchers).";
    }


    public static String reservedEditName()
    {
        return "Reserved Edit";
    }


    public static String uneditDescription()
    {
        return "Notifies other users that you do not edit the selected files anymore.";
    }


    public static String uneditLabel()
    {
        return "Unedit";
    }


    public static String readOnlyDescription()
    {
        return "Make the selected files read-only.";
    }


    public static String readOnlyLabel()
    {
        return "Make Read-Only";
    }


    public static String writableDescription()
    {
        return "Make the selected files writable.";
    }


    public static String writableLabel()
    {
        return "Make Writable";
    }


    public static String watchLabel()
    {
        return MessageText.appendEllipsis("Watch");
    }


    public static String watchDescription()
    {
        return "Adds, removes, enables or disables watching.";
    }


    public static String watchName()
    {
        return "Watch";
    }


    public static String watchActionLabel()
    {
        return "Watch Action";
    }


    public static String watchersLabel()
    {
        return "Watchers";
    }


    public static String watchersDescription()
    {
        return "Show the watchers of the specified file(s).";
    }


    public static String lockLabel()
    {
        return "Lock";
    }


    public static String lockDescription()
    {
        return "Locks the file for reserved checkout.";
    }


    public static String unlockLabel()
    {
        return "Unlock";
    }


    public static String unlockDescription()
    {
        return "Unlocks the file, so other users can lock it.";
    }


    public static String watchOnLabel()
    {
        return "Watch On";
    }


    public static String watchOffLabel()
    {
        return "Watch Off";
    }


    public static String addWatchLabel()
    {
        return "Add Watch";
    }


    public static String removeWatchLabel()
    {
        return "Remove Watch";
    }


    public static String outOfDateMessage()
    {
        return "Your local files are out-of-date.";
    }


    public static String updateFirstMessage()
    {
        return "Use the Update command before starting to edit the files.";
    }
}
