/*
 * Action on the selected file entry that is enabled only when an entry exists and its source node
 * is a change-set node. Performing it passes several values to the tree selection model's
 * renameSet: the entry's message set, the tree root, paths built from the view context's
 * selection, the handler, and a new PatchModel for that handler.
 */
package calmelio;

/**
 * Action working on the selected file entry.
 */
public final class RevisionAction2 extends ContextAction {

  private final NodeSelectionTree tree;
  private final ViewContext       viewContext;
  private final SelectionHandler5       context;

  public RevisionAction2(NodeSelectionTree tree, ViewContext viewContext,
      SelectionHandler5 context) {
    this.tree = Preconditions.checkNotNull(tree);
    this.viewContext = Preconditions.checkNotNull(viewContext);
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selections, FileEntry mdl) {
    if (mdl == null) {
      return false;
    }
    // The action applies only to a selected change set.
    return mdl.getSourceNode().isChangeSetNode();
  }

  @Override
  protected void performFor(TreeTableSelection selections, FileEntry mdl) {
    MessageSet model = mdl.getMessageSet();
    HandlerRegistry root = tree.getRoot();
    SetConverter paths = CommitPanel3.createInfo(viewContext.getSelection());

    tree.getSelectionModel().renameSet(model, root, paths, context, new PatchModel(context));
  }

}
