/*
 * Writes texts to a Writer with the separator between consecutive texts and never before the
 * first; for example "a" then "b" gives a, separator, b. close closes only the writer.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;

class SeparatingWriter {
  
  
  private final Writer writer;
  
  
  private final TextWriter separator;
  
  
  private boolean first = true;
  
  
  public SeparatingWriter(Writer writer, TextWriter separator) {
    this.writer = writer;
    this.separator = separator;
  }
  
  
  public void write(String text) throws IOException {
    if (!first) {
      separator.writeTo(writer);
    }
    first = false;
    writer.write(text);
  }
  
  
  public void close() throws IOException {
    writer.close();
  }
  
  
}
