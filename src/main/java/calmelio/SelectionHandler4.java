/*
 * Toggle action that compares a file entry with the repository. It is offered only while inactive,
 * for entries whose directory is the tree root or is modified, and whose state passes a filter set
 * up in the constructor. Running it fills a reused options dialog, saves confirmed options to the
 * project's preference and starts a sync job with them.
 */
package calmelio;

public final class SelectionHandler4 extends ToggleModel
{
  private final Controller callbackTarget;
  private final ConditionFilter handlers;
  private CompareOptionsPanel2 cachedHandler;

  public SelectionHandler4(final Controller controller, final ItemCallback itemCallback)
  {
    super(itemCallback);

    Checks.checkNotNull(controller);
    this.callbackTarget = controller;
    handlers = new ConditionFilter();
    handlers.setConflicted();
    handlers.setUnknown();
    handlers.setMissing();
    handlers.setRemoved();
    handlers.setMoved();
    handlers.setCopied();
    handlers.setIgnored();
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry)
  {
    if (entry == null || isActive())
    {
      return false;
    }

    final CvsDirectory parent = entry.getDirectory();
    if (parent == null)
      return false;

    // The root directory always qualifies; below it only modified directories do.
    if (parent != TreeUtil.findRoot(parent) && !parent.isModified())
      return false;

    return handlers.accepts(entry.getState());
  }

  @Override
  protected void execute(TreeTableSelection selection, FileEntry entry)
  {
    if (cachedHandler == null)
    {
      // The dialog is built on first use and reused on later runs.
      cachedHandler = new CompareOptionsPanel2(callbackTarget.getParentContext());
    }

    final RefreshPreference preference = entry.getProject().
      getUiSettings().getActionSettings().getCompareRepositoryFilesSettings();

    cachedHandler.applyRevision(entry, preference, callbackTarget.getContext());
    if (!DialogHelper.isDialogConfirmed(cachedHandler, callbackTarget.getParentContext()))
    {
      // A cancelled dialog leaves the stored preference untouched and starts no job.
      return;
    }

    cachedHandler.saveState(preference);

    final RefreshOption option = preference.getValue();
    SyncJob.start(cachedHandler.getNavigator(), cachedHandler.getToTag(), option, entry, callbackTarget.createEventListener());
  }
}
