/*
 * Interface with a single method, reset, that takes no arguments and returns nothing.
 */
package calmelio;

public interface Resettable {

	void reset();

}
