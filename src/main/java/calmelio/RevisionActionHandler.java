package calmelio;

public final class RevisionActionHandler extends ContextAction {
    private final NodeSelectionTree service;
    private final SelectionHandler5 provider;

    public RevisionActionHandler(NodeSelectionTree selectionTree, SelectionHandler5 context) {
        service = Preconditions.checkNotNull(selectionTree);
        provider = Preconditions.checkNotNull(context);
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
        if (entry == null) {
            return false;
        }
        // Only a change set can be deleted.
        return entry.getSourceNode().isChangeSetNode();
    }

    @Override
    protected void performFor(TreeTableSelection selection, FileEntry entry) {
        // Asks before the entry's change set is deleted from the tree's change sets.
        MessageSet result = entry.getMessageSet();
        service.getSelectionModel().confirmDelete(result, service.getRoot(), provider);
    }
}
