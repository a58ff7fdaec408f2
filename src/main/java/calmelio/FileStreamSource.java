/*
 * Supplies input streams read from one fixed file. Each openStream call opens a new
 * FileInputStream, which the caller must close.
 */
package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileStreamSource implements StreamSource2 {
    private final File file;

    /**
     * Null-tolerant factory: a null file yields a null source instead of failing the constructor's
     * null check.
     */
    public static StreamSource2 fromFile(final File file) {
        return (file != null) ? new FileStreamSource(file) : null;
    }

    public FileStreamSource(final File file) {
        Preconditions.checkNotNull(file);
        this.file = file;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public String toString() {
        return file.getAbsolutePath();
    }
}
