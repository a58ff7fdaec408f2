/*
 * Singleton protocol line whose describe output is "Static-directory" and a newline; the private
 * constructor leaves INSTANCE as the only way in.
 */
package calmelio;

final class StaticDirectoryLine extends NullProvider {
    public static final Event INSTANCE = new StaticDirectoryLine();

    private StaticDirectoryLine() {
    }

    @Override
    public String describe() {
        return "Static-directory\n";
    }
}
