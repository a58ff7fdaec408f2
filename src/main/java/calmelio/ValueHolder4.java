package calmelio;

/**
 * Holds a value that is set as an integer and read as a string.
 *
 */
public interface ValueHolder4
{
    /**
     * Changes the value.
     */
    public void setValue(final int value);

    /**
     * Accesses the value.
     */
    public String getValue();
}
