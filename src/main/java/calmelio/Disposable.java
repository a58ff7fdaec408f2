/*
 * Interface with a single method, dispose, that takes no arguments and returns nothing.
 */
package calmelio;

public interface Disposable {

	public void dispose();

}
