/*
 * Holds the fixed English texts of the list-repository-files action; only getName goes through
 * Localizer, and getTaggedTitle inserts the tag into its title through MessageFormatter.
 */
package calmelio;

public final class ListFilesStrings {

    /**
     * The name is the title passed through Localizer.
     */
    public static String getName() {
        return Localizer.get(getTitle());
    }

    public static String getDescription() {
        return "List all files or files with a specified tag in the repository.";
    }

    public static String getTitle() {
        return "List Repository Files";
    }

    public static String getAllFilesLabel() {
        return "List all files";
    }

    public static String getTaggedLabel() {
        return "List only files with tag";
    }

    public static String getAllFilesTitle() {
        return "All Repository Files";
    }

    public static String getTaggedTitle(String tag) {
        return MessageFormatter.format("Repository Files With Tag ''{0}''", tag);
    }

    public static String getOptionsTitle() {
        return "List Repository Files Options";
    }

}
