/*
 * Holds a repository path with an optional CVS entry and flags for whether it is a directory and
 * whether it applies recursively. The factories fix the flags: ofEntry requires an entry and takes
 * recursion from the caller, while ofFile and ofDirectory have no entry and are always recursive,
 * and only ofDirectory marks a directory. toString shows the path, with a trailing slash for a
 * directory, and the quoted entry or the text null.
 */
package calmelio;

final class FsEntryWrapper {

    private final ResourcePath fsEntry;
    private final CvsEntry cvsEntry;
    private final boolean directory;
    private final boolean recursive;

    public static FsEntryWrapper ofEntry(RepositoryPath fsEntry, CvsEntry cvsEntry, boolean recursive) {
        Checks.notNull(fsEntry);
        Checks.notNull(cvsEntry);
        return new FsEntryWrapper(fsEntry, recursive, cvsEntry, false);
    }

    public static FsEntryWrapper ofFile(RepositoryPath fsEntry) {
        Checks.notNull(fsEntry);
        return new FsEntryWrapper(fsEntry, true, null, false);
    }

    public static FsEntryWrapper ofDirectory(Path fsEntry) {
        Checks.notNull(fsEntry);
        return new FsEntryWrapper(fsEntry, true, null, true);
    }

    /**
     * The parameter order here is path, recursive, entry, directory, which differs from the path,
     * entry, recursive order of ofEntry.
     */
    private FsEntryWrapper(ResourcePath fsEntry, boolean recursive, CvsEntry cvsEntry, boolean directory) {
        Checks.notNull(fsEntry);

        this.fsEntry = fsEntry;
        this.recursive = recursive;
        this.cvsEntry = cvsEntry;
        this.directory = directory;
    }

    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer(50);
        buffer.append("fsEntry='");
        buffer.append(fsEntry.toString());
        if (directory) {
            buffer.append('/');
        }
        buffer.append("', entry=");
        if (cvsEntry != null) {
            buffer.append("'");
            buffer.append(cvsEntry);
            buffer.append("'");
        } else {
            buffer.append((String) null);
        }
        return buffer.toString();
    }

    public boolean isDirectory() {
        return directory;
    }

    public CvsEntry getCvsEntry() {
        return cvsEntry;
    }

    public ResourcePath getFsEntry() {
        return fsEntry;
    }

    public boolean isRecursive() {
        return recursive;
    }

}
