package calmelio;

/**
 * Allows mapping an action.
 */
public interface ItemMapper {
	/**
	 * Returns the action to use for the given binding.
	 */
	TimedAction2 map(
		TimedAction2 action, 
		StringValue binding);
}
