/*
 * Callback contract whose single method receives a Task, a DoubleHandler and a Resettable2.
 */
package calmelio;

public interface Callback3 {

	void invoke(Task callbackContext, DoubleHandler callbackReceiver, Resettable2 f);
}
