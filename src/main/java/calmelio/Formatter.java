package calmelio;

/**
 * Formats an object.
 */
public interface Formatter
{
    /**
     * Formats an object.
     *
     * @return The formatted text
     */
    public String format(Object o);
}
