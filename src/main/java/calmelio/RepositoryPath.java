/*
 * Repository path of a file, which may never end in '/'. forRepoPath joins a base path and a
 * relative one with exactly one slash between them.
 */
package calmelio;

public final class RepositoryPath extends ResourcePath {

    public static RepositoryPath of(String path) {
        return new RepositoryPath(path);
    }

    public static RepositoryPath forRepoPath(Path entry, String path) {
        // For example, "/cvs" with "/a/b" and "/cvs/" with "a/b" both give "/cvs/a/b".
        return RepositoryPath.of((entry.getPath().endsWith("/") ? entry.getPath() : entry.getPath() + "/")
                + (path.startsWith("/") ? path.substring(1) : path));
    }

    private RepositoryPath(String fullPath) {
        super(fullPath);
        // A trailing slash, as in "/cvs/a/", fails this check.
        Checks.ensureWithMessage(!fullPath.endsWith("/"), "'" + fullPath
                + "' must not end with a /");
    }

    public boolean isDirectory() {
        // Always false for this type.
        return false;
    }

}
