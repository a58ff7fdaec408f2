package calmelio;

/**
 * Abstraction for formatting cell values.
 *
 */
public interface ValueFormatter {
    /**
     * Returns a text representation for <code>value</code> which can be
     * represented by a <code>String</code>.
     */
    String format(Object value);
}
