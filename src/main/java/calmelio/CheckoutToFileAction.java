/*
 * Offers a one-click checkout of the selected branch entry into a file the user picks. The
 * constructor registers the action with the selection state, and the base class's invoke calls
 * isExecutable, which enables it only for one added item whose BranchInfo has no revision number.
 * Running it first asks for a target file through a save chooser. It then builds a runner action
 * from the target's "log-checkoutAs" command and a CheckoutAsHandler writing to that file, and
 * hands the action to the result registry.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

final class CheckoutToFileAction extends EnabledOnSelectionAction {

    private final SelectionHandler5 settings;
    private final ListenerRegistry resultSink;

    public CheckoutToFileAction(SelectionState state, ListenerRegistry resultSink, SelectionHandler5 settings) {
        super(state);
        this.resultSink = Preconditions.checkNotNull(resultSink);
        this.settings = Preconditions.checkNotNull(settings);
        // Registering here lets the state call back into invoke, which recomputes the enabled flag
        // through isExecutable.
        state.addListener(this);
    }

    /**
     * Returns false for no selection, several items, or a dead revision.
     */
    protected boolean isEnabledFor(SelectionState state) {
        BranchInfo item;
        SortableItem i = state.getSingleAddedItem();
        // getSingleAddedItem returns null unless exactly one item was added, so that case stays
        // disabled.
        if (i != null && !(item = (BranchInfo) i.getItem()).hasRevisionNumber()) {
            return true;
        }
        return false;
    }

    protected void runCheckout(SelectionState state) {
        CvsTarget cvsTarget = state.getCallback();
        // Safe to assume one item here only because execution is gated by isEnabledFor.
        String path = ((BranchInfo) state.getSingleAddedItem().getItem()).getName();
        File file = this.resolveTargetFile(cvsTarget);
        // A null file means the chooser produced no file, and nothing runs.
        if (file == null) {
            return;
        }
        Preconditions.checkTrue(file.getParentFile().isDirectory());
        try {
            CvsCommand command = cvsTarget.fetch("log-checkoutAs", "");
            // The path is appended with no separator, so path "lib/a.c" gives target
            // "revisionlib/a.c".
            String target = "revision" + path;
            CheckoutAsHandler handler = new CheckoutAsHandler(file, this.settings);
            Action3 action = CommandRunner3.create(cvsTarget.getEntry(), path, target, command, handler, state.getStatus(), cvsTarget.getOptions());
            this.resultSink.addListener(action);
        }
        catch (IOException e) {
            // A failure while fetching or building the command is reported through the settings
            // instead of being rethrown.
            Errors.reportIoError(e, this.settings);
        }
    }

    private File resolveTargetFile(CvsTarget target) {
        return FileChooserBase.createWithView(null, FileSaveValidator.create(RevisionMenuText.checkOutAsText(), this.settings), null, null).resolve(this.settings, target.getFile());
    }

    @Override
    protected void doExecute(Validatable2 target) {
        // The cast holds because the constructor passes the SelectionState to the base class as
        // its target.
        this.runCheckout((SelectionState) target);
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        return this.isEnabledFor((SelectionState) target);
    }
}
