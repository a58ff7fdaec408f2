package calmelio;

/**
 * Shows or hides the files CVS does not know (see {@link ViewFilterOptions#setViewNoneCVSFiles(boolean)}).
 */
public final class BooleanToggleAction extends AbstractSelectionAction {

    public BooleanToggleAction(FileTreePanel panel) {
        super(panel);
    }

    @Override
    protected boolean isEnabledFor(ViewFilterOptions node) {
        return node.getViewNoneCVSFiles();
    }

    @Override
    protected void applyTo(ViewFilterOptions node, FileTreePanel panel, boolean flag) {
        node.setViewNoneCVSFiles(flag);
    }
}
