package calmelio;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes the one-line files of a CVS admin folder, such as CVS/Root.
 */
public final class AdminFiles {

  /**
   * Replaces the file's content with the line, ended by the configured line end.
   */
  public static void write(File file, String line, TextWriter lineEnd) throws IOException {
    // FileWriter truncates the file and writes in the platform's default charset.
    Writer out = new BufferedWriter(new FileWriter(file));
    try {
      out.write(line);
      lineEnd.writeTo(out);
    } finally {
      // Closed even when a write fails; closing flushes the buffer.
      out.close();
    }
  }

  private AdminFiles() {
  }
}
