package calmelio;

/**
 * Growable list of int indices, read back as an int array for tree model events.
 */
final class IndexList {
    /**
     * Starts with room for 8 and doubles when full: 8, 16, 32.
     */
    private int[] values = new int[8];
    private int size;

    public void add(int value) {
        if (size == values.length) {
            int[] grown = new int[size * 2];
            System.arraycopy(values, 0, grown, 0, size);
            values = grown;
        }
        values[size++] = value;
    }

    public int[] toArray() {
        // A copy trimmed to size; later adds do not change it.
        int[] result = new int[size];
        System.arraycopy(values, 0, result, 0, size);
        return result;
    }
}
