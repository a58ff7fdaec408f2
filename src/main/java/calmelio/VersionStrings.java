package calmelio;

/**
 * Static helpers for CVS revision numbers such as "1.2", branch numbers such as "1.2.4" and the
 * magic branch numbers "1.2.0.4" that symbolic names point at.
 */
public final class VersionStrings {

    private VersionStrings() {
    }

    public static boolean containsDot(String text) {
        return text.indexOf('.') >= 0;
    }

    public static int countDots(String text) {
        int count = 0;
        for (int i = text.indexOf('.'); i >= 0; i = text.indexOf('.', i + 1)) {
            count++;
        }
        return count;
    }

    /**
     * Branch numbers ("1.2.4") have an even count of dots, revisions ("1.2", "1.2.4.1") an odd one.
     */
    public static boolean hasEvenDots(String text) {
        // A text without dots counts 0 dots, which is even.
        return countDots(text) % 2 == 0;
    }

    /**
     * True for trunk revisions such as "1.5".
     */
    public static boolean hasOneDot(String text) {
        return countDots(text) == 1;
    }

    /**
     * Drops the "0" next to last part of a magic branch number: "1.2.0.4" gives "1.2.4". Other
     * numbers are returned unchanged.
     */
    public static String stripZeroSegment(String revision) {
        int last = revision.lastIndexOf('.');
        // With no dot, or only a leading one, there is nothing to strip.
        if (last <= 0) {
            return revision;
        }
        int previous = revision.lastIndexOf('.', last - 1);
        if (previous < 0 || !revision.substring(previous + 1, last).equals("0")) {
            return revision;
        }
        // The last dot is kept: "1.2" + ".4" gives "1.2.4".
        return revision.substring(0, previous) + revision.substring(last);
    }

    /**
     * Compares part by part as numbers, so "1.10" is greater than "1.9" and "1.2" less than
     * "1.2.2.1". Null comes first; parts that are not numbers are compared as text.
     */
    public static int compareVersions(String first, String second) {
        if (first == null || second == null) {
            // Two nulls are equal; a single null sorts first.
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < a.length && i < b.length; i++) {
            int result;
            try {
                // If either part is not a number, both parts are compared as text.
                result = Long.compare(Long.parseLong(a[i]), Long.parseLong(b[i]));
            } catch (NumberFormatException e) {
                result = a[i].compareTo(b[i]);
            }
            if (result != 0) {
                return result;
            }
        }
        // When all common parts are equal, the number with more parts is greater.
        return Integer.compare(a.length, b.length);
    }
}
