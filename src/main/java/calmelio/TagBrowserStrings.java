/*
 * Fixed English texts for the tag browser window, its buttons and its columns; all but the close
 * label are literals here.
 */
package calmelio;

public final class TagBrowserStrings {

    public static String getTitle() {
        return "Tag Browser";
    }


    public static String getRefreshLabel() {
        return "Refresh";
    }


    /**
     * The close label comes from the shared MessageText rather than a literal, so it reads the
     * same as close buttons elsewhere.
     */
    public static String getCloseLabel() {
        return MessageText.getClose();
    }


    public static String getNumberColumnLabel() {
        return "#";
    }


    public static String getBranchColumnLabel() {
        return "Branch";
    }


    public static String getWindowTitle() {
        return "Tag Browser";
    }


    public static String getDescription() {
        return "Show all known tags and branches from the current project in their hierarchical order.";
    }


    public static String getSelectLabel() {
        return "Select";
    }
}
