package calmelio;

/**
 * One side of a unified diff chunk header: the 1-based start line and the line count, as in
 * "-12,4". A count of 0 with start 0 stands for an empty file.
 */
public final class ChunkHeader {
    private final int startLine;
    private final int lineCount;

    /**
     * No range check: values are kept as given, so "-12,4" gives start 12 and count 4.
     */
    public ChunkHeader(int startLine, int lineCount) {
        this.startLine = startLine;
        this.lineCount = lineCount;
    }

    public int getStartLine() {
        return startLine;
    }

    public int getLineCount() {
        return lineCount;
    }
}
