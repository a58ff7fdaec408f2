/*
 * Selection-driven action that is executable only while the selection holds a single added item.
 * Executing it asks for a log message for that item. If the dialog is confirmed, it registers a
 * RunCommandTask with the registry, carrying the item's name, the message, the callback and its
 * executor.
 */
package calmelio;

final class RevisionActionHandler3 extends EnabledOnSelectionAction {
	private final SelectionHandler5 selectionHandler;
	private final ListenerRegistry registry;
	final RevisionDetails details;

	public RevisionActionHandler3(final SelectionState selectionStateModel,
			final ListenerRegistry registry,
			final RevisionDetails details,
			final SelectionHandler5 targetDescriptor) {
		super(selectionStateModel);
		this.registry = Preconditions.checkNotNull(registry);
		this.details = Preconditions.checkNotNull(details);
		this.selectionHandler = Preconditions.checkNotNull(targetDescriptor);
		// Registration comes after all fields are assigned, because addAndInvoke may use this
		// action immediately.
		selectionStateModel.addAndInvoke(this);
	}

	protected boolean isExecutable(final SelectionState selectionState) {
		return selectionState.getSingleAddedItem() != null;
	}

	protected void doExecute(final SelectionState selectionState) {
		final CvsTarget callback = selectionState.getCallback();

		final SortableItem added = selectionState.getSingleAddedItem();

		// The item is cast to BranchInfo; its display name titles the dialog, and its plain name
		// is passed to the task.
		final LogMessageDialog dialog = new LogMessageDialog(((BranchInfo)added.getItem()).getDisplayName(),
		        new PatchModel(selectionHandler));
		// A cancelled dialog ends here with nothing registered.
		if (!DialogHelper.isDialogConfirmed(dialog, selectionHandler)) {
			return;
		}
		final String logMessage = dialog.getMessage();
		final String name = ((BranchInfo)added.getItem()).getName();
		final CvsCommand command = callback.getExecutor();

		registry.addListener(new RunCommandTask(this, callback, name,
				logMessage, command, added));
	}

	/**
	 * These overrides narrow Validatable2 to SelectionState by casting, so they expect only
	 * SelectionState arguments.
	 */
	@Override
	protected void doExecute(final Validatable2 a) {
		doExecute((SelectionState) a);
	}

	@Override
	protected boolean isExecutable(final Validatable2 a) {
		return isExecutable((SelectionState) a);
	}

}
