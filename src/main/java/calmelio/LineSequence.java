package calmelio;

/**
 * Exposes two arrays of line hashes, left and right, as a comparison grid: the width is the left
 * count and the height the right count.
 */
final class LineSequence extends LineSequence2 {

    private final int offset;
    private final int[] linesB;
    private final int[] linesA;

    public LineSequence(int[] linesA, int[] linesB, int offset, CancellableAction listener) {
        super(listener);
        this.offset = offset;
        this.linesA = linesA;
        this.linesB = linesB;
    }

    @Override
    public int getLineCount() {
        // Returns the offset passed in, not the length of either array.
        return offset;
    }

    @Override
    public int[] getLeftHashes() {
        return linesA;
    }

    @Override
    public int[] getRightHashes() {
        return linesB;
    }

    @Override
    public int getWidth() {
        return linesA.length;
    }

    @Override
    public int getHeight() {
        return linesB.length;
    }

    @Override
    public boolean isPresent(int lastIndex, int index) throws ProcessingException {
        ensureLoaded();
        // Lines match when their hashes are equal; with linesA {7, 3} and linesB {3}, isPresent(1,
        // 0) is true. Indices outside the arrays throw ArrayIndexOutOfBoundsException.
        return linesA[lastIndex] == linesB[index];
    }
}
