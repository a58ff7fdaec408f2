/*
 * Fixed English texts for project opening, the project manager, project settings and text-file
 * options. Labels for commands that open a dialog go through MessageText.appendEllipsis, while the
 * plain variants such as getOpenText come without it. The strings are returned as they are; none
 * of these methods checks any input or value.
 */
package calmelio;

public final class UiTexts
{
    /**
     * Menu label that opens a dialog, hence the ellipsis; getOpenText gives the plain word.
     */
    public static String getOpenLabel() {
        return MessageText.appendEllipsis("Open");
    }

    public static String getOpenDescription() {
        return "Open an existing project.";
    }

    public static String getOpenText() {
        return "Open";
    }

    public static String getOpenProjectTitle() {
        return "Open Project";
    }

    public static String getProjectNameLabel() {
        return "Project Name";
    }

    public static String getRootPathLabel() {
        return "Root Path";
    }

    public static String getProjectExistsMessage() {
        return "A project for this directory already exists.";
    }

    /**
     * Same text as getProjectManagerName; the two are separate getters with the same result.
     */
    public static String getProjectManagerTitle() {
        return "Project Manager";
    }

    /**
     * Ellipsis form, as for the other labels that open a dialog.
     */
    public static String getAddLabel() {
        return MessageText.appendEllipsis("Add");
    }

    public static String getCreateProjectTitle() {
        return "Create Project from Directory";
    }

    public static String getAddRemoveDescription() {
        return "Add and remove projects.";
    }

    public static String getProjectManagerName() {
        return "Project Manager";
    }

    public static String getEditLabel() {
        return MessageText.appendEllipsis("Edit");
    }

    public static String getSettingsLabel() {
        return MessageText.appendEllipsis("Settings");
    }

    public static String getSettingsDescription() {
        return "Configure the current project's settings.";
    }

    public static String getProjectSettingsTitle() {
        return "Project Settings";
    }

    public static String getGlobalOptionsTitle() {
        return "Global Options";
    }

    /**
     * Each encoding-related label here names a setting shown in the text-file options.
     */
    public static String getTextEncodingLabel() {
        return "Text File Encoding";
    }

    public static String getTextFileOptionsTitle() {
        return "Text File Options";
    }

    /**
     * Choice of line separators used for text files.
     */
    public static String getLineSeparatorsLabel() {
        return "Use These Line Separators";
    }

    public static String getStripWhitespaceLabel() {
        return "Strip trailing whitespace";
    }

    public static String getTabSizeLabel() {
        return "Tab Size";
    }

    /**
     * One of three tab choices, together with getDontConvertTabsLabel and
     * getConvertInnerTabsLabel.
     */
    public static String getConvertTabsLabel() {
        return "Convert tabs to spaces";
    }

    public static String getUtf8Label() {
        return "Unicode (UTF-8)";
    }

    public static String getAsciiLabel() {
        return "ASCII";
    }

    /**
     * Concurrent and reserved edits are two labels offered side by side.
     */
    public static String getConcurrentEditsLabel() {
        return "Concurrent Edits";
    }

    public static String getReservedEditsLabel() {
        return "Reserved Edits";
    }

    public static String getCompressionLabel() {
        return "Use compression for faster client-server-transfer";
    }

    public static String getNoHistoryLabel() {
        return "No history logging";
    }

    /**
     * Receive, send and repository encodings are three separate labels for the same kind of
     * setting.
     */
    public static String getReceiveEncodingLabel() {
        return "When Receiving Text Files from the CVS-Server";
    }

    public static String getSendEncodingLabel() {
        return "While Sending Text Files to the CVS-Server";
    }

    public static String getRepositoryEncodingLabel() {
        return "Text File Encoding in the Repository";
    }

    /**
     * The text states a range of 1 to 16, but nothing here checks a value against it.
     */
    public static String getInvalidTabSizeMessage() {
        return "The tab size is invalid!\nPlease enter a value in the range from 1 to 16.\nCommon values are 4 or 8.";
    }

    /**
     * Same text as getRootPathLabel.
     */
    public static String getRootPathTitle() {
        return "Root Path";
    }

    public static String getIgnoreCarriageReturnLabel() {
        // The doubled backslash makes the label show the two characters \r literally.
        return "Ignore erroneous CarriageReturn-characters (\\r)";
    }

    public static String getOpenWhereMessage(final String s) {
        // The project name is placed inside quotes as given, without escaping.
        return "Where do you want to open the project \"" + s + "\"?";
    }

    public static String getCurrentlyOpenWarning() {
        // Warning shown with the choice between getNewWindowLabel and getCurrentWindowLabel.
        return "The currently open project will be closed, if you open in the current window.";
    }

    public static String getNewWindowLabel() {
        return "New Window";
    }

    public static String getCurrentWindowLabel() {
        return "Current Window";
    }

    public static String getDontConvertTabsLabel() {
        return "Don't convert tabs";
    }

    public static String getConvertInnerTabsLabel() {
        return "Convert inner-line tabs to spaces";
    }
}
