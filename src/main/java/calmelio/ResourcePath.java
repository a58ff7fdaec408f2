package calmelio;

/**
 * A path inside the repository module, relative to its root: "/" is the root, "/a/b" a folder or
 * a file below it. Folders are {@link Path}s, files are {@link RepositoryPath}s.
 */
public abstract class ResourcePath {
    private final String path;

    protected ResourcePath(String path) {
        Checks.notNull(path);
        this.path = path;
    }

    public abstract boolean isDirectory();

    public final String getPath() {
        return path;
    }

    public final String getPathString() {
        return path;
    }

    public final String getRepoPath() {
        return path;
    }

    /**
     * The path without its leading slash; the root gives "".
     */
    public final String getRelativePath() {
        // For example, "/a/b" gives "a/b" and a path without a leading slash is returned
        // unchanged.
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /**
     * The last segment of the path; the root gives "".
     */
    public final String getName() {
        // "/a/b/" gives "b"; the trailing slash is stripped first, so a folder still yields its
        // own name.
        String trimmed = stripTrailingSlash(path);
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    /**
     * The folder that holds this path; the root has none and gives null.
     */
    public final Path getParent() {
        if (path.equals("/")) {
            return null;
        }
        String trimmed = stripTrailingSlash(path);
        int index = trimmed.lastIndexOf('/');
        // "/a" gives the root (index 0), "/a/b/" gives "/a", and a path without any slash also
        // gives the root.
        return index <= 0 ? Path.ROOT : Path.of(trimmed.substring(0, index));
    }

    public final Path getDirectory() {
        return getParent();
    }

    public final String getParentPath() {
        Path parent = getParent();
        return parent == null ? null : parent.getPath();
    }

    static String stripTrailingSlash(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    public boolean equals(Object obj) {
        // The class must match too, and "/a" and "/a/" differ, so a folder and a file never
        // compare equal.
        return obj != null && obj.getClass() == getClass()
                && ((ResourcePath) obj).path.equals(path);
    }

    public int hashCode() {
        return path.hashCode();
    }

    public String toString() {
        return path;
    }
}
