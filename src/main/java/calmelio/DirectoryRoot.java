package calmelio;

import java.io.File;

/**
 * A local folder taken as the root of a working copy: "/" is the folder itself.
 */
final class DirectoryRoot implements FileRoot {

    private final File root;

    public DirectoryRoot(File root) {
        Checks.notNull(root);
        this.root = root;
    }

    @Override
    public File toFile(String relativePath) {
        String path = FileUtils.stripLeadingSlash(relativePath);
        // A path that is empty or "." once the leading slash is stripped names the root itself;
        // any other path resolves below it.
        return path.length() == 0 || path.equals(".") ? root : new File(root, path);
    }

    @Override
    public File locate(ResourcePath path) {
        return toFile(path.getRelativePath());
    }

    @Override
    public ResourcePath toResource(File file) {
        // Resource paths always start with "/"; the root itself gives "/".
        return RepositoryPath.of("/" + relativePath(file));
    }

    @Override
    public Path toPath(File folder) {
        return Path.parse(relativePath(folder));
    }

    /**
     * The path of the file below the root with '/' as separator; the root itself gives "".
     */
    private String relativePath(File file) {
        String rootPath = root.getAbsolutePath();
        String path = file.getAbsolutePath();
        // Throws for a file outside the root. The absolute paths are compared as strings.
        Checks.ensureWithMessage(path.startsWith(rootPath), "'" + path + "' is not below '" + rootPath + "'");
        // For example, root /work and file /work/src/A.java give "src/A.java".
        return FileUtils.stripLeadingSlash(path.substring(rootPath.length()).replace(File.separatorChar, '/'));
    }
}
