/*
 * A context action enabled only for a non-null file entry that has at least one revision, while
 * the selection is not active. When performed, it hands that entry's revisions, the tree's root,
 * change-set info built from the view context's selection, the listener and a new PatchModel on
 * that listener to editSets on the tree's selection model.
 */
package calmelio;

public final class UpdateAction2 extends ContextAction {

  private final NodeSelectionTree settings;

  private final ViewContext context;

  private final SelectionHandler5 listener;


  public UpdateAction2(final NodeSelectionTree settings,
                      final ViewContext context, final SelectionHandler5 listener) {
    super();
    // All three constructor arguments must be non-null.
    this.settings = Preconditions.checkNotNull(settings);
    this.context = Preconditions.checkNotNull(context);
    this.listener = Preconditions.checkNotNull(listener);
  }

  @Override
  protected boolean isEnabledFor(final TreeTableSelection e,
                                 final FileEntry item) {
    if (item == null)return false;

    // An entry with no revisions gives editSets nothing to work on, so it disables the action.
    if (item.getRevisions().isEmpty())return false;

    // Also disabled while the selection is busy.
    return !e.isActive();
  }

  @Override
  protected void performFor(final TreeTableSelection e,
                               final FileEntry item) {
    final ChangeSetActions actions = this.settings.getSelectionModel();
    final SetConverter builder =
      CommitPanel3.createInfo(this.context.getSelection());
    // Files are moved here, not added, as the change set's add-files flag says.
    final boolean b = false;
    actions.editSets(
      item.getRevisions(), this.settings.getRoot(),
      builder, this.listener, new PatchModel(this.listener), b
    );
  }
}
