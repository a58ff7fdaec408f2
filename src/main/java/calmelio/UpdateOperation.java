/*
 * Action that, for a single added item without a revision number in a non-local selection, builds
 * an AnnotateCommand2 for the item's name against a repository created from the current project's
 * root. It registers itself for selection changes, and the doExecute and isExecutable overrides
 * forward to performAction and canHandle.
 */
package calmelio;

/**
 * Action enabled if a single, not deleted item is selected.
 */
final class UpdateOperation extends EnabledOnSelectionAction {

  private final ListenerRegistry sink;

  public UpdateOperation(SelectionState state, ListenerRegistry sink) {
    super(state);

    this.sink = Checks.checkNotNull(sink);
    // Registering here makes the action follow selection changes from construction on.
    state.addListener(this);
  }

  protected boolean canHandle(SelectionState state) {
    if (state.isLocal()) {
      return false;
    }

    SortableItem item = state.getSingleAddedItem();
    // Refuses local selections, selections without a single added item, and items whose BranchInfo
    // has a revision number.
    return item != null && !((BranchInfo)item.getItem()).hasRevisionNumber();
  }

  protected void performAction(SelectionState state) {
    CvsTarget target = state.getCallback();
    SortableItem item = state.getSingleAddedItem();

    CvsCommand executor = target.getExecutor();
    Controller context = target.getContext();

    Handler processor = context.getSelectionHandler().getProject().getRepositoryRoot().createRepository();
    AnnotateCommand2 command = new AnnotateCommand2(target.getEntry(), ((BranchInfo)item.getItem()).getName(), processor);
    ScopedRunner operation = new ScopedRunner(command, executor, context);
    // The command is not run here; it is wrapped in a ScopedRunner with the target's executor and
    // context and added to the sink.
    sink.addListener(operation);
  }

@Override
protected void doExecute(Validatable2 selection) {
	this.performAction((SelectionState) selection);
}

@Override
protected boolean isExecutable(Validatable2 selection) {
	return canHandle((SelectionState) selection);
}
}
