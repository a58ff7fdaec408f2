/*
 * Callback contract that receives a MenuBuilder to act on.
 */
package calmelio;

public interface ResultHandler {

	void handle(MenuBuilder builder);

}
