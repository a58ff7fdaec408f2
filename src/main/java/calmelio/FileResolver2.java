package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Declares resolveFile, which takes a file and writer factory and may throw IOException, and
 * handleFile.
 */
public interface FileResolver2 {

	File resolveFile(File file, WriterFactory2 factory) throws IOException;

	void handleFile(File file);
}
