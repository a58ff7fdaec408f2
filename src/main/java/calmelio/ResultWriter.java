/*
 * Writes a document to a text writer and exposes the resulting provider.
 */
package calmelio;

import java.io.IOException;

public interface ResultWriter {
    public Provider getResult();

    public void write(Document2 document, TextWriter writer)
            throws IOException;
}
