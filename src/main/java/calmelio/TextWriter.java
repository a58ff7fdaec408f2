/*
 * Callback that writes text to a given Writer and passes I/O failures on to the caller.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;

public interface TextWriter
{
    void writeTo(Writer writer) throws IOException;
}
