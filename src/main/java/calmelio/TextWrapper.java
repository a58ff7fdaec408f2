package calmelio;

/**
 * Breaks a line of text into lines of at most the maximum width: each line ends at the last blank
 * before the preferred width, or, when there is none after the minimum width, at the first blank
 * up to the maximum width, else it is cut at the maximum width.
 */
final class TextWrapper {
    private final int minimum;
    private final int preferred;
    private final int maximum;

    TextWrapper(int minimum, int preferred, int maximum) {
        this.minimum = minimum;
        this.preferred = preferred;
        this.maximum = maximum;
    }

    public String wrap(String text) {
        StringBuilder result = new StringBuilder();
        String rest = text.trim();
        while (rest.length() > maximum) {
            // Finds the last blank at or before the preferred width.
            int end = rest.lastIndexOf(' ', preferred);
            if (end < minimum) {
                end = rest.indexOf(' ', preferred);
                // With maximum 80, no blank from 60 to 80 means a hard cut at 80.
                if (end < 0 || end > maximum) {
                    end = maximum;
                }
            }
            result.append(rest.substring(0, end).trim()).append('\n');
            // Trimming drops the blank the line ended on.
            rest = rest.substring(end).trim();
        }
        return result.append(rest).toString();
    }
}
