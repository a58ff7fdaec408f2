/*
 * Source that opens an InputStream on request and signals a missing target with
 * FileNotFoundException.
 */
package calmelio;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface StreamSource2 {
   public InputStream openStream() throws FileNotFoundException;
}
