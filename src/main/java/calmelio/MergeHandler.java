/*
 * Callback told of a line edit between a left and a right element.
 */
package calmelio;

public interface MergeHandler {

    void onChange(DocumentElement left, DocumentElement right, LineEdit edit);
}
