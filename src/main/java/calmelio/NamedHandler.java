package calmelio;

/**
 * Subclasses handle text from a start index and return a status.
 */
abstract class NamedHandler {
    protected final String name;

    protected NamedHandler(final String name) {
        this.name = name;
    }

    /**
     * @param text  The input buffer
     * @param start The index in the buffer to start with
     * @return the status
     */
    public abstract int handle(final String text, final int start);

    /**
     * By default no first line is accepted.
     */
    public boolean accepts(String firstLine) {
        return false;
    }
}
