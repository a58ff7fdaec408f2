/*
 * Interface for objects that supply a FileStatusFactory through getDisplay.
 */
package calmelio;

public interface DisplayProvider {

	public FileStatusFactory getDisplay();

}
