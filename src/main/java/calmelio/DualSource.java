/*
 * Gives access to two document elements, a first and a second.
 */
package calmelio;

public interface DualSource {

    DocumentElement getFirst();

    DocumentElement getSecond();

}
