/*
 * Pairs a repository path with a local file and, optionally, the CVS entry written for it; path
 * and file are required. toString shows the absolute path, prefixed with "Directory " when the
 * file is a directory.
 */
package calmelio;

import java.io.File;

public final class FileResource implements Resource {
    private final RepositoryPath resource;
    private final File file;
    /** The entry the command wrote for the file; null when it wrote none (e.g. the file was removed). */
    private final CvsEntry entry;

    public FileResource(final RepositoryPath resource, final File file) {
        this(resource, file, null);
    }

    public FileResource(final RepositoryPath resource, final File file, final CvsEntry entry) {
        Checks.notNull(resource);
        Checks.notNull(file);
        this.resource = resource;
        this.file = file;
        this.entry = entry;
    }

    @Override
    public RepositoryPath getResource() {
        return resource;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // isDirectory asks the file system at call time, so the text can change if the file is
        // later created or removed.
        if (file.isDirectory()) {
            buffer.append("Directory ");
        }
        buffer.append(file.getAbsolutePath());
        return buffer.toString();
    }

    public File getFile() {
        return file;
    }

    public CvsEntry getEntry() {
        return entry;
    }
}
