/*
 * Callback that handles one item and may reject it with a ValidationException.
 */
package calmelio;

public interface ItemProcessor {

    void process(Object item) throws ValidationException;
}
