/*
 * Returns the fixed English texts for opening a project and for choosing whether it opens in the
 * current window or in a new one.
 */
package calmelio;

/**
 * Texts for opening a project.
 */
public final class OpenProjectStrings
{
    public static String openProjectLabel()
    {
        return "Open Project";
    }



    public static String currentWindowLabel()
    {
        return "In current window";
    }



    public static String newWindowLabel()
    {
        return "In new window";
    }

}
