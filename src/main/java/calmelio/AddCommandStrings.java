/*
 * Supplies the fixed English texts for the Add command: its name, label and description, the
 * file-type choices, and the confirmation texts shown when binary files would be added as text or
 * text files as binary. Every method is static and returns a literal, except two. The label passes
 * the command name through Messages.toLabel, and the keyword-mode description depends on the
 * license.
 */
package calmelio;

public final class AddCommandStrings
{
    public static String getAddLabel()
    {
        // The label is derived from the command name, which is getAddName, so editing that one
        // literal changes the name and the label together.
        return Messages.toLabel(getAddCommandName());
    }

    public static String getAddCommandName()
    {
        return getAddName();
    }

    public static String getAddDescription()
    {
        return "Add local files to CVS control.";
    }

    public static String getAddName()
    {
        return "Add";
    }

    public static String getFileTypesTitle()
    {
        return "File Types";
    }

    public static String getAutoDetectDescription()
    {
        return "Automatic detection of text and binary files";
    }

    public static String getTextModeDescription()
    {
        return "Treat files as text files";
    }

    public static String getBinaryModeDescription()
    {
        return "Treat files as binary files";
    }

    public static String getKeywordSubstitutionTitle()
    {
        return "Keyword Substitution for Text Files";
    }

    public static String getAddBinaryTitle()
    {
        return "Add Binary Files";
    }

    public static String getBinaryAsTextQuestion()
    {
        return "Do you really want to add binary files in text mode?";
    }

    public static String getBinaryAsTextWarning()
    {
        return "If binary files are stored as text files, the file content can "
            + "be destroyed!";
    }

    public static String getAddTextTitle()
    {
        return "Add Text Files";
    }

    public static String getTextAsBinaryQuestion()
    {
        return "Do you really want to add text files in binary mode?";
    }

    public static String getTextAsBinaryWarning()
    {
        return "Storing text files as binary files in the repository treats "
            + "them 'as is'. CVS cannot merge them and cannot convert the "
            + "line-separators depending on the operating system.";
    }

    public static String getConfirmButtonText()
    {
        return "I'm Sure";
    }

    /**
     * The license must not be null, since isEnabled is called on it unconditionally. Only the
     * enabled-license text mentions Smart Commit.
     */
    public static String getKeywordModeDescription(LicenseInfo license)
    {
        if (license.isEnabled())
            return "This keyword substitution mode is used when adding text "
                + "files with the Smart Commit command and as default value in "
                + "the Add command.";
        return "This keyword substitution mode is used as default value in "
            + "the Add command.";

    }

    /**
     * Returns the same text as getAddName but does not call it, so changing one literal leaves the
     * other unchanged.
     */
    public static String getAddTitle()
    {
        return "Add";
    }
}
