package calmelio;

/**
 * This delayed task calls back the action context that owns it.
 */
class OwnerTask extends TimedTask {

	//
	// Members
	//

	final ActionContext owner;

	//
	// Construction
	//

	/**
	 * Creates a new owner task.
	 *
	 * @param owner the owning action context
	 * @param initialDelay the initial delay
	 * @param ignoreEdtDelay passed on to the timed task
	 */
	OwnerTask(final ActionContext owner, final int initialDelay, final boolean ignoreEdtDelay) {
		super(initialDelay, ignoreEdtDelay);
		// The owner is not checked for null, so a null owner only fails when the task executes.
		this.owner= owner;
	}

	//
	// TimedTask Implementation
	//

	/**
	 * Runs the task. The owner's {@link ActionContext#flushBuffer()}
	 * method is called.
	 */
	@Override
	public void execute() {
		// Runs when the timer fires, after the initial delay.
		owner.flushBuffer();
	}

}
