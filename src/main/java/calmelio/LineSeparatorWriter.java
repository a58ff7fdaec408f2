package calmelio;

import java.io.IOException;
import java.io.Writer;

/**
 * Writer that writes a platform-dependent line separator.
 *
 * <p>The line separator is obtained from the system property
 * <code>line.separator</code>, defaulting to <code>\n</code>.</p>
 *
 * @see #getInstance()
 */
public final class LineSeparatorWriter implements TextWriter
{
    private static final LineSeparatorWriter INSTANCE = new LineSeparatorWriter();

    /**
     * Retrieves the singleton instance for this class.
     *
     * @return  the singleton instance for this class
     */
    public static TextWriter getInstance()
    {
        return INSTANCE;
    }

    /** The line separator to be used on the current platform. */
    private final String lineSeparator;

    private LineSeparatorWriter()
    {
        // The separator is read once, when the class loads; later changes to the property have no
        // effect.
        lineSeparator = System.getProperty("line.separator", "\n");
    }

    /**
     * Writes the line separator to the given writer.
     *
     * @param  writer  the character-oriented output stream to be used
     *
     * @throws IOException if writing fails
     */
    public void writeTo(Writer writer) throws IOException
    {
        writer.write(this.lineSeparator);
    }
}
