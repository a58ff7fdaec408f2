/*
 * Supplies the texts for the delete-local-files action and its confirmation dialog. The
 * confirmation and restore-warning messages choose their wording from the item count. The failure
 * messages put the absolute path of the file or directory on its own line.
 */
package calmelio;

import java.io.File;

public final class DeleteLocalFilesText
{
    public static String deleteTitle()
    {
        return MessageText.appendEllipsis("Delete Local Files");
    }


    public static String deleteLabel()
    {
        return "Delete";
    }


    public static String deleteTooltip()
    {
        return "Delete selected local files.";
    }


    public static String deleteDialogTitle()
    {
        return "Delete Local Files";
    }


    public static String confirmDeleteMessage( final int numItemsToDelete )
    {
        // A count of 0 is treated as the case where a directory is selected, so the
        // recursive-delete question is asked.
        if( numItemsToDelete == 0 )
        {
            return "Area you sure to delete the selected directory recursively?";
        }

        if( numItemsToDelete == 1 )
        {
            return "Are you sure to delete the selected file?";
        }

        // Example: a count of 3 gives "Are you sure to delete the selected 3 files?".
        return "Are you sure to delete the selected " + numItemsToDelete
            + " files?";
    }


    public static String restoreWarningMessage( final int numItemsToDelete )
    {
        // Counts of 0 and 1 use the singular "its"; counts of 2 or more use "their".
        if( numItemsToDelete < 2 )
        {
            return "You will not be able to restore its content!";
        }

        return "You will not be able to restore their content!";
    }


    public static String deletingFilesStatus()
    {
        return MessageText.appendProgressDots("Deleting files");
    }


    public static String fileDeleteFailedMessage( final File file )
    {
        // Newlines on both sides put the path on a line of its own.
        return "The file\n" + file.getAbsolutePath() + "\ncould not be deleted!";
    }


    public static String permissionHintMessage()
    {
        return "Maybe you don't have permissions to delete the file or it is opened by another application.";
    }


    public static String dirDeleteFailedMessage( final File dir )
    {
        return "The directory\n" + dir.getAbsolutePath() + "\ncould not be deleted!";
    }


    public static String deleteButtonText()
    {
        return "Delete";
    }
}
