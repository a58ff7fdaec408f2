/*
 * Takes an exception with a prefix, reporting ordinary and fatal errors separately.
 */
package calmelio;

public interface ErrorLogger
{
    public void logException(final String prefix, final Throwable exception);
    public void logFatal(final String prefix, final Throwable exception);
}
