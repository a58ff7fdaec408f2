/*
 * Describes a directory as "Directory ." followed by the path, each line ending in a newline. A
 * null path is rejected.
 */
package calmelio;

public final class DirectoryEntry extends NullProvider {

    private final String path;

    public DirectoryEntry(String path) {
        Checks.notNull((Object) path);
        this.path = path;
    }

    @Override
    public String describe() {
        return "Directory .\n" + path + "\n";
    }
}
