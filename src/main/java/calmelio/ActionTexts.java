/*
 * Supplies fixed English names and descriptions for four actions (refresh, compare, log and
 * selecting local files), as pairs of static getters that each return a literal string.
 */
package calmelio;

public final class ActionTexts {

    public static String getRefreshName() {
        return "Refresh";
    }

    public static String getRefreshDescription() {
        return "Refresh the view from repository";
    }

    public static String getCompareName() {
        return "Compare";
    }

    public static String getCompareDescription() {
        return "Compare the two revisions of one file.";
    }

    public static String getLogName() {
        return "Log";
    }

    public static String getLogDescription() {
        return "Show the log for the selected (repository) file.";
    }

    public static String getSelectLocalName() {
        return "Select Local File(s)";
    }

    public static String getSelectLocalDescription() {
        return "Select corresponding local file(s) in project's main window.";
    }

}
