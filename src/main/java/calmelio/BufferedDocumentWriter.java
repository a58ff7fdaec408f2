/*
 * Writes a document to a stream opened from the sink, through a buffered writer made by the
 * factory, while getResult hands back the options given at construction unchanged.
 */
package calmelio;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public class BufferedDocumentWriter implements ResultWriter {
  private final Provider options;
  private final StreamProvider sink;
  private final WriterFactory writerFactory;

  public BufferedDocumentWriter(
      StreamProvider sink, WriterFactory writerFactory, Provider options) {
    this.options = options;
    this.sink = Preconditions.checkNotNull(sink);
    this.writerFactory = Preconditions.checkNotNull(writerFactory);
  }

  @Override
  public Provider getResult() {
    return options;
  }

  @Override
  public void write(
      Document2 document, TextWriter filter)
      throws IOException {
    OutputStream stream = sink.openStream();
    Writer out = new BufferedWriter(writerFactory.createWriter(stream));
    try {
      LineWriter.writeAll(document, out, filter);
    } finally {
      // Closing the buffered writer in finally flushes buffered text and closes the wrapped
      // writer, even when writing fails.
      out.close();
    }
  }
}
