/*
 * Creates a character writer over a given output stream, possibly failing with IOException.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public interface WriterFactory
{

  public abstract Writer createWriter(OutputStream outputstream)
      throws IOException;
}
