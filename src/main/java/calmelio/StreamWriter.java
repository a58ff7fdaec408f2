package calmelio;

import java.io.IOException;

/**
 * Shows the two sides of a split conflict for solving, writing the result to the merged file.
 */
public interface StreamWriter {
    void write(ConfigPaths paths, String fileName) throws IOException;
}
