/*
 * Helpers for dotted version strings. parseVersion splits a string on its dots into ints, and
 * getParentVersion trims trailing parts depending on the dot count and its parity. isDottedNumber
 * checks that a span holds digit groups joined by at least one dot.
 */
package calmelio;

public final class VersionUtil {
    public static int[] parseVersion(String version) {
        if (version == null) {
            return null;
        } else {
            int dotCount = 0;

            // 46 is the '.' character; "1.2.10" counts two dots and parses to {1, 2, 10}, while an
            // empty or non-numeric part makes Integer.parseInt throw NumberFormatException.
            for(int dotIndex = version.indexOf(46); dotIndex > 0; dotIndex = version.indexOf(46, dotIndex + 1)) {
                ++dotCount;
            }

            int[] parts = new int[dotCount + 1];
            int start = 0;

            for(int part = 0; part <= dotCount; ++part) {
                int end = version.indexOf(46, start);
                if (end < 0) {
                    end = version.length();
                }

                String number = version.substring(start, end);
                start = end + 1;
                parts[part] = Integer.parseInt(number);
            }

            return parts;
        }
    }

    public static String getParentVersion(String version) {
        if (VersionStrings.hasEvenDots(version) && VersionStrings.countDots(version) >= 4) {
            String trimmed = version.substring(0, version.lastIndexOf(46));
            return trimmed.substring(0, trimmed.lastIndexOf(46));
        } else if (!VersionStrings.hasEvenDots(version) && VersionStrings.countDots(version) >= 3) {
            return version.substring(0, version.lastIndexOf(46));
        } else {
            return null;
        }
    }

    /**
     * "1.2" passes, "12" fails for want of a dot, "1." fails because it ends where a digit is due,
     * and "1..2" fails at the second dot; an empty span also fails.
     */
    public static boolean isDottedNumber(String text, int start, int end) {
        boolean expectDigit = true;
        boolean hasDot = false;

        for(int index = start; index < end; ++index) {
            char ch = text.charAt(index);
            if (expectDigit) {
                if (!StringUtil.isDigit(ch)) {
                    return false;
                }

                expectDigit = false;
            } else if (ch == '.') {
                expectDigit = true;
                hasDot = true;
            } else if (!StringUtil.isDigit(ch)) {
                return false;
            }
        }

        return !expectDigit && hasDot;
    }
}
