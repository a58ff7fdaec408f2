package calmelio;

/**
 * A callback that is invoked by its owner through {@link #execute()}.
 */
public interface CompletionCallback {

	/**
	 * Invoked by the owner of this callback.
	 */
	public void execute();
}
