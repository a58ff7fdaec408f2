package calmelio;

import java.io.File;

/**
 * Messages for closing and command states.
 */
public final class CloseMessages
{
    /**
     * Returns the text for a close button.
     */
    public static String getCloseLabel(boolean exit)
    {
        if (!exit)
        {
            return "Close";
        }
        // Mac uses "Quit" where other platforms use "Exit".
        return PlatformInfo.isMac() ? "Quit" : "Exit";
    }

    /**
     * Returns the text for a close button.
     */
    public static String getCloseOrForceLabel(boolean exit, boolean force)
    {
        if (!exit)
        {
            // force only prefixes "Force"; the verb follows the same platform rule as
            // getCloseLabel.
            return force ? "Force Close" : "Close";
        }
        if (PlatformInfo.isMac())
        {
            return force ? "Force Quit" : "Quit";
        }
        return force ? "Force Exit" : "Exit";
    }

    /**
     * Returns the text for a close question.
     */
    public static String getCloseQuestion(boolean exit)
    {
        if (!exit)
        {
            return "Do you want to close the current window?";
        }
        return PlatformInfo.isMac() ? "Do you really want to quit now?" : "Do you really want to exit now?";
    }

    /**
     * Returns the text for a close question.
     */
    public static String getCloseQuestionAlias(boolean exit)
    {
        // Returns the same text as getCloseQuestion.
        return getCloseQuestion(exit);
    }

    /**
     * Returns the text for a close warning.
     */
    public static String getCloseWarning(boolean exit)
    {
        if (!exit)
        {
            return "If you now close this window, running background processes will be stopped.";
        }
        return PlatformInfo.isMac()
               ? "If you now quit, running background processes will be stopped."
               : "If you now exit, running background processes will be stopped.";
    }

    /**
     * Returns the text shown when an operation was aborted.
     */
    public static String getAbortedText()
    {
        return "Command Aborted.";
    }

    /**
     * Returns the text shown when an operation was successful.
     */
    public static String getFinishedText()
    {
        return "Command Finished.";
    }


    /**
     * Returns the text shown while the command is executing.
     */
    public static String getProcessingText()
    {
        // These texts are translated, unlike the fixed texts above.
        return Localizer.translate("Processing command");
    }

    /**
     * Returns the text shown while logging in.
     */
    public static String getLoggingInText()
    {
        return Localizer.translate("Logging in");
    }

    /**
     * Returns the error message for an unreadable template file.
     */
    public static String getTemplateError(File file)
    {
        return "Could not read template file\n" + file.getAbsolutePath();
    }

    /**
     * Returns the text shown when refreshing.
     */
    public static String getRefreshingText()
    {
        return Localizer.translate("Refreshing");
    }
}
