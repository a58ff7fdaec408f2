package calmelio;

/**
 * A mutable int counter.
 */
public final class Counter2 {
    /** The current value. */
    private int count;

    /**
     * @param initialiser The initial value.
     */
    public Counter2(int initialiser) {
        this.count = initialiser;
    }

    /**
     * @return the current value.
     */
    public int getCount() {
        return count;
    }

    /**
     * Increments the value by one.
     */
    public void increment() {
        // Unsynchronised; past Integer.MAX_VALUE the count wraps to Integer.MIN_VALUE.
        count++;
    }
}
