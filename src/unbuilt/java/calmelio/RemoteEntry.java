package calmelio;

/**
 * Repository file entry; it never denotes a directory.
 */
public final class RemoteEntry extends EntryWrapper {

    public static RemoteEntry of(String path) {
        return new RemoteEntry(path);
    }

    /**
     * Joined with exactly one slash, e.g. "/repo" and "/a/b" give "/repo/a/b".
     */
    public static RemoteEntry forRepoPath(LocalEntry entry, String path) {
        return RemoteEntry.of(FileUtils.ensureTrailingSlash(entry.getPath())
                + FileUtils.stripLeadingSlash(path));
    }

    private RemoteEntry(String fullPath) {
        super(fullPath);
        // A trailing slash would mark a directory, so it is rejected.
        Asserts.ensureWithMessage(!fullPath.endsWith("/"), "'" + fullPath
                + "' must not end with a /");
    }

    public boolean isDirectory() {
        return false;
    }

}
