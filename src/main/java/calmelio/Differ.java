/*
 * Interface that compares two document elements and returns the outcome as an Orderable.
 */
package calmelio;

public interface Differ {
    Orderable diff(DocumentElement a, DocumentElement b);
}
