package calmelio;

/**
 * A folder of the repository module: "/" is its root, "/a/b" a folder below it. A trailing
 * slash is dropped.
 */
public final class Path extends ResourcePath {
    /**
     * CURRENT_DIR and NONE are this same instance, so == cannot tell ROOT, CURRENT_DIR and NONE
     * apart.
     */
    public static final Path ROOT = new Path("/");
    public static final Path CURRENT_DIR = ROOT;
    public static final Path NONE = ROOT;

    public static Path of(String path) {
        // A lone "/" or an empty string is passed on unchanged; only longer strings go through
        // stripTrailingSlash.
        String trimmed = path.length() > 1 ? stripTrailingSlash(path) : path;
        // An empty result and "/" both map to the shared ROOT instance.
        return trimmed.equals("/") || trimmed.length() == 0 ? ROOT : new Path(trimmed);
    }

    public static Path parse(String path) {
        // A relative path is made absolute: "a/b" becomes "/a/b".
        return of(path.startsWith("/") ? path : "/" + path);
    }

    public static Path fromString(String path) {
        return parse(path);
    }

    /**
     * The folder <code>name</code> below <code>parent</code>, joined with exactly one slash.
     */
    public static Path child(Path parent, String name) {
        String folder = parent.getPath();
        // For example, parent "/" with name "/x" gives "/x", and parent "/a" with name "b" gives
        // "/a/b".
        return of((folder.endsWith("/") ? folder : folder + '/') + (name.startsWith("/") ? name.substring(1) : name));
    }

    public static Path resolve(Path parent, String name) {
        return child(parent, name);
    }

    public static Path create(Path parent, String name) {
        return child(parent, name);
    }

    private Path(String path) {
        super(path);
    }

    public boolean isDirectory() {
        return true;
    }
}
