/*
 * Contract to wrap given input and output streams, and to open its own output and error output
 * streams.
 */
package calmelio;

import java.io.InputStream;
import java.io.OutputStream;

public interface StreamFilter2
{
   public OutputStream wrapOutput(OutputStream out);
   public InputStream wrapInput(InputStream in);

   public OutputStream openOutput();
   public OutputStream openErrorOutput();
}
