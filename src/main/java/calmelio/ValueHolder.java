/*
 * Mutable box for one value that can refuse null; the check runs at construction and on every
 * setValue, so a null-refusing holder cannot be built empty.
 */
package calmelio;

public class ValueHolder {
    private final boolean rejectsNull;
    private Object value;

    public ValueHolder() {
        this(null, false);
    }

    public ValueHolder(Object value) {
        this(value, false);
    }

    public ValueHolder(Object value, boolean rejectsNull) {
        this.rejectsNull = rejectsNull;
        setValue(value);
    }

    @Override
    public String toString() {
        // A null value prints as "null".
        return String.valueOf(value);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        if (rejectsNull) {
            Preconditions.checkNotNull(value);
        }
        this.value = value;
    }
}
