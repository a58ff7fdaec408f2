package calmelio;

/**
 * Accepts a string.
 */
public interface Acceptor
{
    /**
     * Accepts a string.
     *
     * @return Whether the string was accepted
     */
    public boolean accept(String s);
}
