package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Callback interface that converts files into new ones.
 */
public interface FileProcessor {
  /**
   * Process given input file to output file using reader factory.
   */
  void process(File input, File output, ReaderFactory readerFactory) throws IOException;
}
