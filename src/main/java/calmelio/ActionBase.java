/*
 * Abstract base that forwards a table selection tracker to EnabledOnSelectionAction.
 */
package calmelio;

public abstract class ActionBase extends EnabledOnSelectionAction {
	protected ActionBase(TableSelectionTracker selectionTracker) {
		super(selectionTracker);
	}
}
