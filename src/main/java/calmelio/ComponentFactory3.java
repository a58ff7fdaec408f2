package calmelio;

/**
 * Builds the execution context that actions run against for a selection.
 */
public interface ComponentFactory3 {

	/**
	 * Creates an action context for the given selection.
	 */
	ExecutionContext create(SelectionHandler5 selectionContext);
}
