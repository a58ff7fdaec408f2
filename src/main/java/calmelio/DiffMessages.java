/*
 * Supplies the fixed English texts for comparing two local files, including the messages for a
 * missing comparator and for conflicting comparators.
 */
package calmelio;

public final class DiffMessages
{

    public static String getDisplayName()
    {
        // The display name reuses the title, so the two always read the same.
        return getTitle();
    }


    public static String getSummary()
    {
        return "Compare two arbitrary local files.";
    }


    public static String getTitle()
    {
        return "Compare Two Files";
    }


    public static String getNoComparatorMessage(Entry entry)
    {
        // Example: an entry named a.txt yields a message with "a.txt" in double quotes.
        return "No file comparator was found for file \"" + entry.getName() + "\".";
    }


    public static String getPreferencesHint()
    {
        return "You can configure the file comparators in the Preferences.";
    }


    public static String getConflictMessage()
    {
        return "Different file comparators are configured for both files.";
    }
}
