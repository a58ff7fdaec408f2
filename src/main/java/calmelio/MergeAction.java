package calmelio;

/**
 * Applies a patch file on the selected directory: the Apply Patch wizard chooses the file, the
 * patches to apply and the change set that gets the patched files.
 */
public final class MergeAction extends ContextAction {

  private final NodeSelectionTree changeSets;
  private final Controller context;

  public MergeAction(NodeSelectionTree changeSets, Controller context) {
    this.changeSets = Preconditions.checkNotNull(changeSets);
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
    // Enabled only for an entry with a directory that has no entries of its own. performFor relies
    // on getDirectory() not being null.
    return entry != null && !entry.hasEntries() && entry.getDirectory() != null;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry) {
    final PatchReader reader = new PatchReader(entry.getDirectory(), changeSets.getSelectionModel(),
        changeSets.getRoot(), context);
    // The reader is passed twice, once in each of two roles.
    final ApplyPatchDialog dialog = new ApplyPatchDialog(reader, changeSets.getRoot(), reader, context.getContext());
    // On cancel nothing is read or applied.
    if (!DialogHelper.isDialogConfirmed(dialog, context.getContext())) {
      return;
    }
    // Only the patches selected in the dialog are applied.
    reader.apply(dialog.getSelectedPatches(), dialog.buildTreePanel());
  }
}
