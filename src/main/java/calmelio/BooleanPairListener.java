package calmelio;

/**
 * Listener that is notified with a pair of boolean states.
 */
public interface BooleanPairListener
{
	/**
	 * Receives the two boolean states individually.
	 */
	void onStateChanged(boolean firstState, boolean secondState);

	/**
	 * Receives the combined mode: whether all states are true or all are false.
	 */
	void onModeChanged(boolean allTrue, boolean allFalse);
}
