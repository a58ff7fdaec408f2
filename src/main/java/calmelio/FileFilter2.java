/*
 * Callback deciding whether a file, given as a FileMatcher2, is accepted.
 */
package calmelio;

public interface FileFilter2 {
    boolean accept(FileMatcher2 matcher);
}
