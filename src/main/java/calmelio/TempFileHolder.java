/*
 * Hands out one temporary directory, creates it lazily on the first call and returns the same
 * directory until delete.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Creates one temporary directory on demand and deletes it again.
 */
final class TempFileHolder implements TempFileSource {
    private File directory;

    @Override
    public File create() throws IOException {
        if (directory == null) {
            directory = Files.createTempDirectory("sequence").toFile();
        }
        return directory;
    }

    @Override
    public void delete() {
        if (directory != null) {
            directory.delete();
            // Clearing the field makes the next create call make a new directory.
            directory = null;
        }
    }
}
