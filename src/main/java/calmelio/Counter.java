package calmelio;

/**
 * Implements a simple counter.
 */
final class Counter {
    /**
     * Starts at zero; no bounds are enforced, so it can go negative or overflow.
     */
    private int count;

    public Counter() {
        super();
    }

    /**
     * Return the current counter-value.
     */
    @Override
    public String toString() {
        return String.valueOf(count);
    }

    /**
     * Increment the counter by one.
     */
    final void increment() {
        ++count;
    }

    /**
     * Decrement the counter by one.
     */
    final void decrement() {
        --count;
    }

    /**
     * Returns the current counter-value.
     *
     * @return An integer containing the current counter-value.
     */
    final int getCount() {
        return count;
    }
}
