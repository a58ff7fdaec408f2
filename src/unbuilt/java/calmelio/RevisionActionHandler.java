package calmelio;

public final class RevisionActionHandler extends ContextAction {
    private final NodeSelectionTree service;
    private final SelectionHandler5 provider;

    public RevisionActionHandler(NodeSelectionTree selectionTree, SelectionHandler5 context) {
        service = (NodeSelectionTree) Preconditions.checkNotNull(selectionTree);
        provider = (SelectionHandler5) Preconditions.checkNotNull(context);
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
        if (entry == null) {
            return false;
        }
        return entry.getState().isValid();
    }

    @Override
    protected void performFor(TreeTableSelection selection, FileEntry entry) {
        // Hands the entry's messages to the tree's selection model, starting at the tree root.
        MessageSet result = entry.getMessages();
        service.getSelectionModel().process(result, service.getRoot(), provider);
    }
}
