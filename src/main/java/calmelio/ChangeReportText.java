/*
 * Supplies the fixed English labels, titles and description text for the change report; only the
 * report label goes through Localizer. Each title is built from the project name, a dash, a fixed
 * label and, when a date is given, the date formatted with the caller's DateFormat.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

public final class ChangeReportText {
    public static String getDisplayName() {
        // The display name is the report name passed through MessageText.appendEllipsis.
        return MessageText.appendEllipsis(getName());
    }

    public static String getName() {
        return getReportName();
    }

    public static String getDescription() {
        return "Shows a compact overview of the changes made to the selected files.";
    }

    public static String getReportName() {
        return "Change Report";
    }

    public static String getLocalChangesLabel() {
        return "Local changes";
    }

    public static String getLocalAndRepositoryChangesLabel() {
        return "Local and repository changes";
    }

    public static String getRepositoryChangesLabel() {
        return "Repository changes";
    }

    public static String getLocalChangesTitle(final String projectName,
            final Date date, final DateFormat dateFormat) {
        return buildTitle("Local Changes", projectName, date, dateFormat);
    }

    public static String getLocalAndRepositoryChangesTitle(final String projectName,
            final Date date, final DateFormat dateFormat) {
        return buildTitle("Local And Repository Changes", projectName, date, dateFormat);
    }

    public static String getRepositoryChangesTitle(final String projectName,
            final Date date, final DateFormat dateFormat) {
        return buildTitle("Repository Changes", projectName, date, dateFormat);
    }

    public static String getRepositoryFileLabel() {
        return "Repository File";
    }

    public static String getLocalFileLabel() {
        return "Local File";
    }

    public static String getCurrentRevisionFileLabel() {
        return "Repository File of Current Revision";
    }

    public static String getLatestRepositoryFileLabel() {
        return "Latest Repository File";
    }

    public static String getReportLabel() {
        return Localizer.get("Report");
    }

    /**
     * For project "core" with no date this gives "core - Local Changes"; with a date, " - " and
     * the formatted date follow. A null project name is appended as "null".
     */
    private static String buildTitle(final String label,
            final String projectName, final Date date, final DateFormat dateFormat) {
        final StringBuilder result = new StringBuilder();
        result.append(projectName);
        result.append(" - ");
        result.append(label);
        // dateFormat is used only when a date is present, so a caller passing a null date may also
        // pass a null format.
        if (date != null) {
            result.append(" - ");
            result.append(dateFormat.format(date));
        }
        return result.toString();
    }
}
