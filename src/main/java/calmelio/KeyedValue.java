package calmelio;

/**
 * An item together with the line range to select in it; the range may be null.
 */
public final class KeyedValue {
    private final Object key;
    private final LineRange2 value;

    public KeyedValue(Object key, LineRange2 value) {
        this.key = key;
        // The value may be null when there is no range to select.
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public LineRange2 getValue() {
        return value;
    }
}
