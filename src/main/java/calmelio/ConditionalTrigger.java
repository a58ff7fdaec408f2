package calmelio;

/**
 * The choose button of the directory chooser: enabled while the selected directory passes the
 * chooser's filter, it confirms the dialog.
 */
final class ConditionalTrigger extends EnabledOnSelectionAction {

    private final FileChooserDialog dialog;
    private final FileAcceptor filter;

    ConditionalTrigger(FileChooserDialog dialog, FileAcceptor filter, TreeSelectionTracker tracker) {
        super(tracker);
        this.dialog = Preconditions.checkNotNull(dialog);
        // The filter may be null; the dialog may not.
        this.filter = filter;
        setName(MessageText.getOk());
        tracker.addListener(this);
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        // Anything that is not a DirectoryNode, null included, disables the button.
        Object node = ((TreeSelectionTracker) target).getSingleValue();
        if (!(node instanceof DirectoryNode)) {
            return false;
        }
        // Without a filter every directory can be chosen.
        return filter == null || filter.accepts(((DirectoryNode) node).getFile());
    }

    @Override
    protected void doExecute(Validatable2 target) {
        // 2 is the confirmed result.
        dialog.setResult(2);
    }
}
