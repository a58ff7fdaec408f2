/*
 * Static accessors that return fixed English labels for revision views, such as column titles and
 * menu entries, so callers share one wording instead of repeating the literals.
 */
package calmelio;

/**
 * Shared labels for revision views.
 */
public final class ViewLabels {
    public static String getRevisionLabel()
    {
        return "Revision";
    }

    public static String getAgeLabel()
    {
        return "Age";
    }

    public static String getAuthorLabel()
    {
        return "Author";
    }

    public static String getAnnotateLabel()
    {
        return "Annotate";
    }

    public static String getEditLabel()
    {
        return "Edit";
    }

    public static String getGoToLabel()
    {
        return "Go To";
    }

    public static String getViewLabel()
    {
        return "View";
    }
}
