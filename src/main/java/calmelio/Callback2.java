package calmelio;

/**
 * A one-method callback that receives a single untyped argument.
 */
public interface Callback2
{

	/**
	 * Handles the given object.
	 * 
	 * @param arg
	 *            The argument object.
	 */
	void accept(Object arg);
}
