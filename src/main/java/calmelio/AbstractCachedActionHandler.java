/*
 * Action enabled only when the file table has a selected DescribedItem. Running it asks the
 * subclass's nameOf for a name, then passes the item and that name to showMessage on the
 * LocalFileActions handler.
 */
package calmelio;

import static calmelio.Checks.checkNotNull;

public abstract class AbstractCachedActionHandler extends EnabledOnSelectionAction {
	private final LocalFileActions handler;

	protected abstract String nameOf(DescribedItem item);

	protected AbstractCachedActionHandler(FileTableController target, LocalFileActions handler) {
		super(target);
		this.handler = checkNotNull(handler);
	}

	/**
	 * The context is cast to FileTableController, so any other context type throws
	 * ClassCastException.
	 */
	@Override
	protected void doExecute(Validatable2 context) {
		performOn((FileTableController)context);
	}

	@Override
	protected boolean isExecutable(Validatable2 context) {
		return canPerform((FileTableController)context);
	}

	protected final boolean canPerform(FileTableController target) {
		// Only a selected DescribedItem enables the action.
		return target.hasSelection() && target.getItem() instanceof DescribedItem;
	}

	protected final void performOn(FileTableController target) {
		final DescribedItem item = (DescribedItem)target.getItem();
		final String name = nameOf(item);

		handler.showMessage(item, name);
	}
}
