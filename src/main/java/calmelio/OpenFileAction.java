package calmelio;

/**
 * Reveals the selected local file in the Finder. A failure is reported in a warning dialog.
 */
public final class OpenFileAction extends ContextAction {
    static final Logger2 log = ServiceRegistry.getLogger("sc.application.revealInFinder");
    private final RevealErrorHandler revealer;

    public OpenFileAction(SelectionHandler5 context, Executor executor) {
        this.revealer = new RevealErrorHandler(this, executor, context);
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
        // Needs one concrete entry; a selection without a single entry disables the action.
        return entry != null && entry.getSingleEntry() != null;
    }

    @Override
    protected void performFor(TreeTableSelection selection, FileEntry entry) {
        // Errors while revealing go to the handler, which shows the warning dialog.
        revealer.reveal(entry.getSingleEntry().getFile());
    }
}
