package calmelio;

/**
 * An exception that also counts the remaining attempts.
 */
class RetryCounter extends PreferenceException {
	/**
	 * Starting at 2, the first call returns true and the second returns false.
	 */
	private int remaining = 2;
	
	/**
	 * Initializes the attempt counter.
	 */
	public RetryCounter() {
		// The exception message is empty.
		super("");
	}
	
	/**
	 * Counts down the retry attempts.
	 * @return <code>true</code> if and only if another attempt is allowed
	 */
	public boolean consumeAttempt() {
		remaining--;
		
		return remaining > 0;
	}
}
