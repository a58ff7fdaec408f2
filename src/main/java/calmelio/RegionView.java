/*
 * Views a rectangular window of another IntRange using 1-based row and column indices. Row bounds
 * are checked against the source's width and column bounds against its height.
 */
package calmelio;

class RegionView implements IntRange {
    private final IntRange source;
    private int rowStart, rowEnd;
    private int colStart, colEnd;

    public RegionView(IntRange source) {
        this.source = source;
        setBounds(1, source.getWidth(), 1, source.getHeight());
    }

    public void setBounds(int rowStart, int rowEnd, int colStart, int colEnd) {
        // A start may equal end + 1 to make an empty region: rowStart 3 with rowEnd 2 makes
        // getWidth return 0.
        Checks.ensure(0 <= rowStart && rowStart <= rowEnd + 1);
        Checks.ensure(rowEnd <= source.getWidth());
        Checks.ensure(0 <= colStart && colStart <= colEnd + 1);
        Checks.ensure(colEnd <= source.getHeight());
        this.rowStart = rowStart;
        this.rowEnd = rowEnd;
        this.colStart = colStart;
        this.colEnd = colEnd;
    }

    @Override
    public int getWidth() {
        return rowEnd - rowStart + 1;
    }

    @Override
    public int getHeight() {
        return colEnd - colStart + 1;
    }

    @Override
    public boolean isPresent(int row, int col) throws ProcessingException {
        Checks.ensure(1 <= row && row <= rowEnd - rowStart + 1);
        Checks.ensure(1 <= col && col <= colEnd - colStart + 1);
        // View indices are shifted into the source. With rowStart 1, view row 1 maps to source row
        // 1 + 1 - 2 = 0.
        return source.isPresent(rowStart + row - 2, colStart + col - 2);
    }

    public int getRowStart() {
        return rowStart;
    }

    public int getRowEnd() {
        return rowEnd;
    }

    public int getColStart() {
        return colStart;
    }

    public int getColEnd() {
        return colEnd;
    }
}
