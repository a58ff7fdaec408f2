/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package calmelio;

public interface Callback5 {
	void run();
}
