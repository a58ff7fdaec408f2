package calmelio;

import java.io.File;

/**
 * Ties a remote entry to its local file; both are required non-null at construction and neither
 * can be replaced afterwards.
 */
public final class FileResource implements Resource {
    private final RepositoryPath resource;
    private final File file;

    public FileResource(final RepositoryPath resource, final File file) {
        Checks.notNull(resource);
        Checks.notNull(file);
        this.resource = resource;
        this.file = file;
    }

    @Override
    public RepositoryPath getResource() {
        return resource;
    }

    @Override
    public String toString() {
        // Directories get a "Directory " prefix so they read differently from plain files in the
        // output.
        StringBuffer buffer = new StringBuffer();
        if (file.isDirectory()) {
            buffer.append("Directory ");
        }
        buffer.append(file.getAbsolutePath());
        return buffer.toString();
    }

    public File getFile() {
        return file;
    }
}
