/*
 * Supplies the texts for the export-backup dialog: titles, option labels, validation messages,
 * overwrite prompts and progress statuses. Most methods return fixed strings. A few pass their
 * text through Localizer, Messages or MessageFormatter. The file messages insert either the file's
 * name or its absolute path.
 */
package calmelio;

import java.io.File;

public final class ExportText
{
    public static String exportBackupTitle()
    {
        return "Export Backup";
    }


    /**
     * Five spaces; padding2() returns the same string.
     */
    public static String padding()
    {
        return "     ";
    }


    public static String padding2()
    {
        return "     ";
    }


    public static String exportButtonText()
    {
        return "Export";
    }


    public static String relativeToLabel()
    {
        return "Relative To";
    }


    public static String allFilesOption()
    {
        return "All files and directories";
    }


    public static String filesAndDirsCountMessage( final int filesAndDirsCount )
    {
        // The count fills the {0} placeholder and is boxed as an Integer for the formatter.
        return MessageFormatter.format("{0} files and necessary directories", new Integer(filesAndDirsCount));
    }


    public static String invalidFileNameMessage()
    {
        return "Enter or choose a valid file name.";
    }


    public static String absolutePathRequiredMessage()
    {
        return "Please enter an absolute path.";
    }


    public static String invalidDirectoryMessage()
    {
        return "Enter or choose a valid directory.";
    }


    public static String overwriteConfirmMessage( final File toFile )
    {
        // Inserts only the file name, whereas fileExistsMessage() inserts the full absolute path.
        return MessageFormatter.format("Do you want to overwrite ''{0}''?", toFile.getName());
    }


    public static String fileExistsMessage( final File toFile )
    {
        return MessageFormatter.format("The file ''{0}'' already exists.", toFile.getAbsolutePath());
    }


    public static String overwriteButtonText()
    {
        return "Overwrite";
    }


    public static String overwriteAllButtonText()
    {
        return "Overwrite All";
    }


    public static String skipButtonText()
    {
        return "Skip";
    }


    public static String skipAllButtonText()
    {
        return "Skip All";
    }


    public static String exportTitleText()
    {
        // Same text as exportBackupTitle(), obtained by delegating to it.
        return exportBackupTitle();
    }


    public static String intoZipOption()
    {
        // This label and intoDirectoryOption() are the only texts here that go through
        // Localizer.translate.
        return Localizer.translate("Into zip-file");
    }


    public static String intoDirectoryOption()
    {
        return Localizer.translate("Into directory");
    }


    public static String overwritePromptText( final File toFile )
    {
        // Builds by concatenation with single quotes, unlike the MessageFormatter-based
        // overwriteConfirmMessage().
        return "Do you want to overwrite '" + toFile.getName() + "'?";
    }


    public static String fileExistsClickMessage( final File toFile )
    {
        // Names the cancel button through Messages.cancelLabel(), so the hint matches that
        // button's label.
        return "The file '" + toFile.getAbsolutePath() + "' already exists. Click "
            + Messages.cancelLabel() + " to export to a different file.";
    }


    public static String overwriteLabel()
    {
        return "Overwrite";
    }


    public static String wipeDirectoryOption()
    {
        return "Wipe directory before copying";
    }


    public static String wipeFailedMessage( final File targetDirectory )
    {
        return "Directory " + targetDirectory.getAbsolutePath()
            + " could not be wiped.";
    }


    public static String searchingFilesStatus()
    {
        // Both status texts go through Messages.progressTitle.
        return Messages.progressTitle("Searching files to export");
    }


    public static String exportingStatus()
    {
        return Messages.progressTitle("Exporting");
    }


    public static String includeIgnoredFilesOption()
    {
        return "Include ignored files";
    }


    public static String includeIgnoredDirsOption()
    {
        return "Include ignored directories";
    }
}
