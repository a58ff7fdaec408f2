package calmelio;

import java.io.File;

/**
 * Abstract superclass for directories and files.
 */
public abstract class FileEntry2 implements NamedValue, Labeled {

    private final CvsDirectory parent;
    private final File file;
    private final String name;
    private boolean marked;

    /**
     * A source, when given, wins: the file is its name inside the parent's directory, and parent
     * must not be null. Otherwise the file is used as is.
     */
    protected static File resolveFile(CvsDirectory parent, File file, CvsEntry source) {
        return (source != null) ? new File(parent.getFile(), source.getName()) : file;
    }

    protected FileEntry2(CvsDirectory parent, File file) {
        Preconditions.checkNotNull(file);
        this.parent = parent;
        this.file = file;
        // The label is fixed once at construction.
        name = file.getName();
    }

    /**
     * @return the name of the entry's file.
     */
    @Override
    public final String getLabel() {
        return name;
    }

    /**
     * @return the parent of the entry, may be null.
     */
    @Override
    public final CvsDirectory getValue() {
        return parent;
    }

    public final String getName() {
        return name;
    }

    public final CvsDirectory getParent() {
        return parent;
    }

    /**
     * @return the local file.
     */
    public final File getFile() {
        return file;
    }

    public boolean isMarked() {
        return marked;
    }

    /**
     * There is no way to unmark; once marked, an entry stays marked.
     */
    public void mark() {
        marked = true;
    }
}
