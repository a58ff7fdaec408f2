package calmelio;

/**
 * One chunk of a three-way comparison: a range of the left text, of the right text and of the
 * common middle text, with whether the left and the right side changed there. Ranges are
 * inclusive; a start one above the end is an empty range.
 */
final class DiffChunk {
    private final int leftStart;
    private final int leftEnd;
    private final int rightStart;
    private final int rightEnd;
    private final int middleStart;
    private final int middleEnd;
    private final boolean leftChange;
    private final boolean rightChange;

    /**
     * Values are stored as given, with no check; callers keep each start at most one above its
     * end. For example, a left range 5 to 4 holds no lines and 5 to 7 holds three.
     */
    DiffChunk(int leftStart, int leftEnd, int rightStart, int rightEnd, int middleStart, int middleEnd,
            boolean leftChange, boolean rightChange) {
        this.leftStart = leftStart;
        this.leftEnd = leftEnd;
        this.rightStart = rightStart;
        this.rightEnd = rightEnd;
        this.middleStart = middleStart;
        this.middleEnd = middleEnd;
        this.leftChange = leftChange;
        this.rightChange = rightChange;
    }

    public int getLeftStart() {
        return leftStart;
    }

    public int getLeftEnd() {
        return leftEnd;
    }

    public int getRightStart() {
        return rightStart;
    }

    public int getRightEnd() {
        return rightEnd;
    }

    public int getMiddleStart() {
        return middleStart;
    }

    public int getMiddleEnd() {
        return middleEnd;
    }

    public boolean hasLeftChange() {
        return leftChange;
    }

    public boolean hasRightChange() {
        return rightChange;
    }
}
