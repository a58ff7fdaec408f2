/*
 * Writes the header of one file's patch: an "Index:" line with the title, a row of equals signs,
 * then "---" and "+++" lines naming the same title, each line ended by the given line writer.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;

final class PatchHeaderWriter implements ContentWriter {

  PatchHeaderWriter(Writer writer, TextWriter lineWriter) {
    out = writer;
    newline = lineWriter;
  }

  public void write(LabeledPair pair) throws IOException {
    out.write("Index: ");
    out.write(pair.title);
    newline.writeTo(out);
    out.write("=========================================================");
    newline.writeTo(out);
    out.write("--- ");
    out.write(pair.title);
    // Summary and key are each appended after a tab only when non-null.
    if (pair.summary != null) {
      out.write("\t");
      out.write(pair.summary);
    }
    newline.writeTo(out);
    out.write("+++ ");
    out.write(pair.title);
    if (pair.key != null) {
      out.write("\t");
      out.write(pair.key);
    }
    newline.writeTo(out);
  }

  public Writer getWriter() {
    return out;
  }

  private final Writer out;
  private final TextWriter newline;
}
