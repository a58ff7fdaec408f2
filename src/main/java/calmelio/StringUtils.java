package calmelio;

/**
 * String helper methods.
 */
public class StringUtils
{
    // -----------------------------------------------
    // constants
    // -----------------------------------------------

    public static final boolean caseInsensitive = PlatformInfo.isWindows() || PlatformInfo.isMac();

    // -----------------------------------------------
    // static methods
    // -----------------------------------------------

    /**
     * Compares two strings lexicographically based on system-dependent rules of
     * the filesystem. On Windows and MacOS the comparison is case-insensitive;
     * elsewhere the case-sensitive comparison is only used if the names are
     * identical but in a different case.
     *
     * @param name1     first of two strings
     * @param name2     second of two strings
     *
     * @return  Result of the case sensitive and case insensitive comparison
     *
     */
    public static int compareNames(String name1, String name2) {
        // compare case-insensitive
        int result = name1.compareToIgnoreCase(name2);
        // Elsewhere, case is only a tie-break: "a" and "A" compare as different, but still sort
        // next to each other.
        return caseInsensitive || result != 0 ? result : name1.compareTo(name2);
    }

    /**
     * Compares two strings for equality based on system-dependent rules of
     * the filesystem.
     *
     * @param name1     first of two strings
     * @param name2     second of two strings
     *
     * @return  <code>true</code> if <code>name1</code> is equals to <code>name2</code>
     *          based on the current filesystem
     *
     */
    public static boolean equalNames(String name1, String name2)
    {
        // check based on filesystem rules
        return caseInsensitive ? name1.equalsIgnoreCase(name2) : name1.equals(name2);
    }

    /**
     * normalizes a string based on system-dependent rules of
     * the filesystem.
     *
     * @param name  string
     *
     * @return  normalized string to be used for comparison
     *
     */
    public static String normalize(String name) {
        // normalize
        return caseInsensitive ? name.toLowerCase() : name;
    }
}
