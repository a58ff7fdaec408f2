package calmelio;

/**
 * A <code>OrderedInt</code> is a wrapper around an int that implements the Comparable interface.
 */
public class OrderedInt
    implements Comparable {
    private final int value;

    /**
     * Construct a new comparable integer that wraps the given value.
     *
     * @param value The input value.
     */
    public OrderedInt(final int value) {
        this.value = value;
    }

    /**
     * Compare with another <code>OrderedInt</code> object to determine order.
     *
     * @param other the <code>OrderedInt</code> to compare against
     */
    public int compareValues(final OrderedInt other) {
        // Compared as longs, so the result cannot overflow the way a plain difference of two ints
        // could.
        return Comparisons.compareLong(value, other.value);
    }

    /**
     * @return this.value
     */
    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public boolean equals(final Object obj) {
        // Equality and hash code both use only the wrapped value, keeping them consistent.
        if (obj == null || !(obj instanceof OrderedInt)) {
            return false;
        }
        return value == ((OrderedInt) obj).value;
    }

    @Override
    public int compareTo(Object obj) {
        // Throws ClassCastException for anything but an OrderedInt.
        return compareValues((OrderedInt) obj);
    }
}
