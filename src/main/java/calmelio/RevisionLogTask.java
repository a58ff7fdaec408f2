/*
 * Queues a command run for the single selected branch item of a selection state: the item's name
 * serves as the revision, the target's "log-open" command is fetched, and a CommandRunner3 action
 * built from both is added to the listener registry. If fetching the command fails, Errors reports
 * it with the selection handler as context.
 */
package calmelio;

import java.io.IOException;

/**
 * Opens the selected revision: it is checked out into a temporary directory and shown with the
 * configured editor or viewer. Enabled only for a single live revision.
 */
final class RevisionLogTask extends EnabledOnSelectionAction {

    final GlobalSettings globalSettings;
    final SelectionHandler5 context;
    private final ListenerRegistry listeners;

    RevisionLogTask(SelectionState state, ListenerRegistry listeners, GlobalSettings globalSettings,
            SelectionHandler5 context) {
        super(state);
        this.listeners = Preconditions.checkNotNull(listeners);
        this.globalSettings = Preconditions.checkNotNull(globalSettings);
        this.context = Preconditions.checkNotNull(context);
        // Subscribes to the selection state that this action is enabled by.
        state.addListener(this);
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        SortableItem item = ((SelectionState) target).getSingleAddedItem();
        // Executable only when the state gives a single added item and its BranchInfo has no
        // revision number.
        return item != null && !((BranchInfo) item.getItem()).hasRevisionNumber();
    }

    @Override
    protected void doExecute(Validatable2 target) {
        SelectionState state = (SelectionState) target;
        CvsTarget cvsTarget = state.getCallback();
        String revision = ((BranchInfo) state.getSingleAddedItem().getItem()).getName();
        try {
            CvsCommand command = cvsTarget.fetch("log-open", "");
            // The third argument joins "revision" and the name, so the name "1.2" gives
            // "revision1.2".
            Action3 action = CommandRunner3.create(cvsTarget.getEntry(), revision, "revision" + revision, command,
                    new ResultHandler4(this, cvsTarget), state.getStatus(), cvsTarget.getOptions());
            listeners.addListener(action);
        } catch (IOException e) {
            Errors.reportIoError(e, context);
        }
    }
}
