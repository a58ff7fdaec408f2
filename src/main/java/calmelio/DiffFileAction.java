/*
 * Context action for a file entry that queues a refresh step for the entry's directory on the task
 * runner. It is enabled only when the top-most ancestor of that directory is neither remove-only
 * nor ignored. Both methods choose the directory the same way, taking the virtual directory when
 * the node has one and the classic directory otherwise.
 */
package calmelio;

public final class DiffFileAction extends ContextAction {
    private final Controller context;

    public DiffFileAction(final Controller context) {
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    protected boolean isEnabledFor(final TreeTableSelection tableSelection,
            final FileEntry node) {
        // Having no entry disables the action.
        if (node == null) {
            return false;
        }
        final CvsTreeNode treeNode = node.getTreeNode();
        final CvsDirectory original
                = treeNode.isVirtualCvsDirectory()
                        ? treeNode.getVirtualCvsDirectory()
                        : treeNode.getClassicCvsDirectory();
        CvsDirectory root = original;
        CvsDirectory current = original.getParent();

        // Follows parent links up to the top directory. Only that directory's state is checked, so
        // a removed subdirectory under a normal root still enables the action.
        while (current != null) {
            root = current;
            current = current.getParent();
        }
        final State state = root.getState();
        final boolean removed = state == State.REMOVE_ONLY;
        final boolean ignored = state == State.IGNORED;
        return !removed && !ignored;
    }

    /**
     * Queues a refresh step for the node's directory, passing the manual-refresh setting (keep the
     * same files visible) from the action settings.
     */
    @Override
    protected void performFor(final TreeTableSelection tableSelection,
            final FileEntry node) {
        final CvsTreeNode treeNode = node.getTreeNode();
        final CvsDirectory original
                = treeNode.isVirtualCvsDirectory()
                        ? treeNode.getVirtualCvsDirectory()
                        : treeNode.getClassicCvsDirectory();
        // A missing directory fails here, with the node's text as the message.
        Preconditions.checkNotNullWithMessage(original,
                treeNode.toString());
        final boolean diffSettings = context.getApplicationContext().getSettings()
                .getActionSettings().getRefreshSettings().isKeepSameFilesVisible();
        // The single directory is wrapped as an entry source for the step.
        final EntrySource diffContext = ItemSet.fromItem(original);

        context.getTaskRunner().addRunnable(DelegatingStepAction.create(diffContext,
                context.getActions(), diffSettings));
    }
}
