/*
 * Maps a name to a string with the help of a Parent of roots.
 */
package calmelio;

public interface FileView {
    String resolve(String name, Parent roots);
}
