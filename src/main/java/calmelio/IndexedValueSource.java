/*
 * Index range whose positions each give a value and a display text.
 */
package calmelio;

public interface IndexedValueSource extends IntRange {
    public Object getValue(final int i) throws ProcessingException;

    public Object getText(final int i) throws ProcessingException;

}
