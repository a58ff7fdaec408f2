/*
 * Wraps a string that toString returns unchanged; the constructor is package-private.
 */
package calmelio;

public final class Option {
    private final String value;

    Option(String value) { this.value = value; }

    @Override
    public String toString() { return value; }
}
