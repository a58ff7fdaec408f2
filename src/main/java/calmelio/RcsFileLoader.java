/*
 * Turns an RCS file name ending in ",v" into a RepositoryPath under root, keeping only the part
 * after the last '/' minus the suffix; e.g. "dir/a.c,v" gives "a.c". Other names raise
 * ConfigException.
 */
package calmelio;

final class RcsFileLoader {
    public RepositoryPath load(Path root, String name) throws ConfigException {
        if (! name.endsWith(",v")) {
            throw new ConfigException("'" + name + "' does not end with '" + ",v" + "'");
        } else {
            return RepositoryPath.forRepoPath(root, baseName(name));
        }
    }

    private String baseName(String name) {
        int i = name.lastIndexOf('/');
        // A name with no '/' keeps the whole name minus the suffix.
        if (i < 0) return name.substring(0, name.length() - ",v".length());
        return name.substring(i + 1, name.length() - ",v".length());
    }
}
