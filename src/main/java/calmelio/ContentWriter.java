/*
 * Contract for writing a labeled pair and exposing the Writer used for output.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;

interface ContentWriter {

  void write(LabeledPair value) throws IOException;

  Writer getWriter();
}
