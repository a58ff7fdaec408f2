package calmelio;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps between the server's paths and the working copy's: local folders in responses ("./",
 * "sub/") become module paths, and folders become repository directories below the repository
 * root for the "Directory" requests. Resolved folders are kept for the rest of the command.
 */
final class CachingRepositoryResolver implements RepositoryResolver {
    private final String root;
    private final Map folders = new HashMap();

    /**
     * @param root the repository's root directory on the server, such as "/cvsroot"
     */
    CachingRepositoryResolver(String root) {
        Checks.notNull(root);
        // A trailing slash is dropped, so "/cvsroot/" and "/cvsroot" compare equal.
        this.root = stripSlash(root);
    }

    @Override
    public RepositoryPath resolve(String dir, String repositoryFile) {
        // Only the last segment of the repository file is kept: "/cvsroot/m/a.txt,v" gives
        // "a.txt,v".
        return RepositoryPath.forRepoPath(findRevision(dir), repositoryFile.substring(repositoryFile.lastIndexOf('/') + 1));
    }

    /**
     * @param dir a folder as the server names it, relative to the working copy: "./" or "a/b/"
     */
    @Override
    public Path findRevision(String dir) {
        Path folder = (Path) folders.get(dir);
        if (folder == null) {
            // "./a/b/" and "a/b/" give the same folder. "./" and "." both give the empty top path.
            String relative = dir.startsWith("./") ? dir.substring(2) : dir;
            folder = Path.parse(relative.equals(".") ? "" : relative);
            // Stored under the server's spelling, so "./a/" and "a/" are stored separately.
            folders.put(dir, folder);
        }
        return folder;
    }

    /**
     * The module path of the working copy's top folder, from its repository directory.
     */
    @Override
    public Path findFile(RemoteAccess access) throws IOException {
        String repository = access.readContents(Path.ROOT);
        if (repository == null) {
            throw new IOException("The working copy has no repository directory.");
        }
        return Path.parse(getPath(repository));
    }

    /**
     * A repository directory relative to the root: "/cvsroot/mod/sub" gives "mod/sub"; a relative
     * one stays as it is.
     */
    @Override
    public String getPath(String repositoryDir) {
        String dir = stripSlash(repositoryDir);
        // The root itself maps to ".".
        if (dir.equals(root)) {
            return ".";
        }
        // The slash in the prefix keeps "/cvsroot2/x" from matching the root "/cvsroot". Such a
        // path is returned unchanged.
        return dir.startsWith(root + "/") ? dir.substring(root.length() + 1) : dir;
    }

    @Override
    public String getName(String module) {
        return root + "/" + module;
    }

    /**
     * The repository directory of a working copy folder, from the folder's own repository entry
     * (which names the top folder's directory) and the folder's path.
     */
    @Override
    public String buildPath(Path path, RemoteAccess access) throws IOException {
        String repository = access.readContents(path);
        if (repository == null) {
            throw new IOException("No repository directory for " + path);
        }
        // The top folder, with an empty relative path, uses its repository entry as it is.
        if (path.getRelativePath().length() > 0) {
            repository = repository + "/" + path.getRelativePath();
        }
        // An absolute entry is kept, and a relative one is put below the root: "mod" gives
        // "/cvsroot/mod".
        return repository.startsWith("/") ? stripSlash(repository) : getName(repository);
    }

    @Override
    public String getRoot() {
        return root;
    }

    private static String stripSlash(String path) {
        // A lone "/" is kept, so the filesystem root never becomes empty.
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
