package calmelio;

/**
 * Sets a boolean flag of a tree entry (see {@link TreeEntry#setMarked(boolean)}).
 */
public final class BooleanToggleAction extends AbstractSelectionAction {

    public BooleanToggleAction(FileTreePanel panel) {
        super(panel);
    }

    @Override
    protected boolean isEnabledFor(TreeEntry node) {
        return node.isMarked();
    }

    @Override
    protected void applyTo(TreeEntry node, FileTreePanel panel, boolean flag) {
        node.setMarked(flag);
    }
}
