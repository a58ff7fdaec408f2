/*
 * Presents two line lists as a grid for matching: columns index the first list, rows the second,
 * and a cell is present when IgnoreRules judges the two lines similar under the given options.
 */
package calmelio;

final class LineMatcher implements IntRange {

    public LineMatcher(LineRange3 lines, IgnoreRules comparator, CancellableAction options) {
        this.lines = lines;
        this.comparator = comparator;
        this.options = options;
    }

    private final LineRange3 lines;
    private final IgnoreRules comparator;
    private final CancellableAction options;

    public int getWidth() {
        return this.lines.getCount();
    }

    public int getHeight() {
        return this.lines.getOtherCount();
    }

    public boolean isPresent(int column, int row) throws ProcessingException {
        final String line = this.lines.getLine(column);
        final String otherLine = this.lines.getOtherLine(row);
        // A missing line on either side never matches.
        if (line == null || otherLine == null) {
            return false;
        }
        return this.comparator.isSimilar(line, otherLine, this.options);
    }

}
