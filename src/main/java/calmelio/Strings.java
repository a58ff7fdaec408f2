/*
 * Supplies the fixed English texts for the transaction log screens: titles, column headers,
 * labels, tooltips and messages. Most methods return a literal. A few build text from their
 * arguments or delegate to ChangeReportText or MessageText.
 */
package calmelio;

/**
 * Resource class for log operations' strings.
 */
public final class Strings {

    public static String getDefaultTitle() {
        // The default title comes from ChangeReportText rather than a literal here.
        return ChangeReportText.getReportName();
    }

    public static String getChangesTooltip() {
        return "Shows the changes within the selected transaction";
    }

    /**
     * The change is appended as given, so "42" yields "Change Report of Transaction 42".
     */
    public static String getChangeReportTitle(String change) {
        return "Change Report of Transaction " + change;
    }

    public static String getOldVersionLabel() {
        return "Old Version";
    }

    public static String getNewVersionLabel() {
        return "New Version";
    }

    /**
     * The menu text is derived from getTransactions through MessageText, so the plain label and
     * the ellipsis form share one source.
     */
    public static String getTransactionsText() {
        return MessageText.appendEllipsis(getTransactions());
    }

    public static String getTransactions() {
        return "Transactions";
    }

    /**
     * The end is optional: ("1.1", null) gives "Transactions From 1.1", and ("1.1", "1.5") gives
     * "Transactions From 1.1 To 1.5". A null from is appended by StringBuilder as the text "null".
     */
    public static String getTransactionsRangeTitle(String from, String to) {
        StringBuilder bb = new StringBuilder();
        bb.append("Transactions From ").append(from);
        if (to != null)
            bb.append(" To ").append(to);
        return bb.toString();
    }

    public static String getLastTransactionsTooltip() {
        return "Show the last transactions (commits).";
    }

    /**
     * Day, week and month labels name the units offered next to the "For the last" label.
     */
    public static String getDaysLabel() {
        return "Days";
    }

    public static String getWeeksLabel() {
        return "Weeks";
    }

    public static String getMonthsLabel() {
        return "Months";
    }

    public static String getUnitLabel() {
        return "Unit";
    }

    public static String getForTheLastLabel() {
        return "For the last";
    }

    public static String getFromDateLabel() {
        return "From Date";
    }

    public static String getToDateLabel() {
        return "To Date";
    }

    public static String getFromTagLabel() {
        return "From Tag";
    }

    public static String getToTagLabel() {
        return "To Tag";
    }

    /**
     * The tag is quoted as given, so "REL" yields "No revision with tag 'REL' found."
     */
    public static String getNoTagRevisionMessage(String tagInput) {
        return "No revision with tag '" + tagInput + "' found.";
    }

    public static String getSameTimeTagsMessage() {
        return "Both specified tags lead to the same time.";
    }

    public static String getNoTransactionsMessage() {
        return "No transactions found.";
    }

    public static String getSearchTitle() {
        return "Search Log Messages";
    }

    public static String getStateColumn() {
        return "State";
    }

    public static String getAddedLabel() {
        return "Added";
    }

    public static String getRemovedLabel() {
        return "Removed";
    }

    public static String getModifiedLabel() {
        return "Modified";
    }

    public static String getPrevRevColumn() {
        return "Prev. Rev.";
    }

    public static String getNewRevColumn() {
        return "New Rev.";
    }

    public static String getTimeColumn() {
        return "Time";
    }

    public static String getBranchesColumn() {
        return "Branches";
    }

    public static String getFileCountColumn() {
        return "File Count";
    }

    public static String getAuthorColumn() {
        return "Author";
    }

    public static String getLogMessageColumn() {
        return "Log Message";
    }

    public static String getCopyDateLabel() {
        return "Copy Date";
    }

    public static String getCopyDateTooltip() {
        return "Copy the date of the selected transaction in a format which allows to perform an update command easily";
    }

    /**
     * Like getTransactionsText, this adds the ellipsis to the plain export label through
     * MessageText.
     */
    public static String getExportXmlText() {
        return MessageText.appendEllipsis(getExportXmlLabel());
    }

    public static String getExportXmlTooltip() {
        return "Export the selected transactions as XML file.";
    }

    public static String getExportXmlLabel() {
        return "Export as XML-File";
    }

    /**
     * Branch and author filter labels are separate strings, so "And Author" reads as a
     * continuation of the branch filter.
     */
    public static String getFilterBranchLabel() {
        return "Filter Branch";
    }

    public static String getAndAuthorLabel() {
        return "And Author";
    }
}
