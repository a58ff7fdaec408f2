package calmelio;

/**
 * An action which runs a completion callback.
 */
public final class PerformAction extends TimedAction2 {

	/**
	 * Never null; the constructor checks it.
	 */
	private final CompletionCallback target;

	/**
	 * Creates a <code>PerformAction</code> instance.
	 * 
	 * @param callback
	 *            The callback to run when the action is performed.
	 */
	public PerformAction(CompletionCallback callback) {

		// Null callbacks are rejected when the action is created.
		this.target = Preconditions.checkNotNull(callback);
	}

	@Override
	public void run3() {

		this.target.execute();
	}
}
