/*
 * A Location made of a file and a name, both checked to be non-null when the object is
 * constructed. Validity depends on the file system at the time of the call.
 */
package calmelio;

import java.io.File;

public final class SourceFile implements Location {

    private final File file;
    private final String name;
    
    public SourceFile(final File file, final String name) {
        Preconditions.checkNotNull(file);
        Preconditions.checkNotNull(name);
        this.file = file;
        this.name = name;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isReadOnly() {
        return file.isFile();
    }

    /**
     * True only for an existing regular file that the process may currently write.
     */
    @Override
    public boolean isValid() {
        return file.isFile() && file.canWrite();
    }

}
