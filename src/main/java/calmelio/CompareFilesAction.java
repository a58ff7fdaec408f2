package calmelio;

/**
 * Compares the contents of the selected file at the two compared tags; enabled when exactly one
 * file is selected that exists at both tags.
 */
final class CompareFilesAction extends EnabledOnSelectionAction {

    private final LocalFileActions handler;

    private final SelectionHandler5 context;

    public CompareFilesAction(FileTableController source, LocalFileActions handler, SelectionHandler5 context) {
        super(source);
        this.handler = Preconditions.checkNotNull(handler);
        this.context = Preconditions.checkNotNull(context);
        // Follows the selection so the enabled state stays current.
        source.addSelectionListener(this);
    }

    /**
     * Enabled only for a selected node with both names set; the item is assumed to be a
     * NamedKeyNode, and another type throws ClassCastException.
     */
    protected boolean accepts(FileTableController source) {
        NamedKeyNode node = (NamedKeyNode) source.getItem();
        return node != null && node.getPrimaryName() != null && node.getSecondaryName() != null;
    }

    protected void compare(FileTableController source) {
        NamedKeyNode node = (NamedKeyNode) source.getItem();
        // The node and both names go to the handler, primary name first.
        handler.performAction(node, node.getPrimaryName(), node.getSecondaryName(), context);
    }

    /**
     * The object is assumed to be a FileTableController.
     */
    @Override
    protected boolean isExecutable(Validatable2 object) {
        return accepts((FileTableController) object);
    }

    @Override
    protected void doExecute(Validatable2 object) {
        compare((FileTableController) object);
    }
}
