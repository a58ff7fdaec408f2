/*
 * Context action that is enabled for a filtered file state or a versioned directory, unless the
 * hidden flag is set. Running it shows a date or revision range dialog, saves the choices into the
 * project's transaction settings, and builds a DateRangeFilter or RevisionRangeFilter. That filter
 * is then registered with the controller's listener registry.
 */
package calmelio;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Action that asks for a date or revision range and runs a task for the selected files.
 */
public final class HistoryFilterPanel extends ContextAction implements ToggleListener2 {
  private final Controller context;
  private final ConditionFilter filters;
  private TransactionFilterPanel revisionHelper;
  private boolean hidden;

  public HistoryFilterPanel(Controller controller, ItemCallback callback) {
    Preconditions.checkNotNull(callback);
    context = Preconditions.checkNotNull(controller);
    callback.onItem(this);
    filters = new ConditionFilter();
    filters.setModified();
    filters.setAdded();
    filters.setRenamed();
    filters.setConflicted();
    filters.setUnknown();
    filters.setMissing();
    filters.setMerged();
    filters.setRemoved();
    filters.setMoved();
    filters.setCopied();
    filters.setIgnored();
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry fileEntry) {
    if (fileEntry == null)
      return false;
    if (hidden)
      return false;
    if (fileEntry.isFileSelected())
      return filters.accepts(fileEntry.getSelectedFileState());
    else if (fileEntry.isDirectorySelected())
      return fileEntry.isDirectoryVersioned();
    return false;
  }

  /**
   * Stores the argument as the hidden flag and does nothing when it is unchanged. Otherwise
   * updateEnabled re-evaluates isEnabledFor with the new value.
   */
  @Override
  public void setActive(boolean hidden) {
    if (this.hidden == hidden)
      return;
    this.hidden = hidden;
    updateEnabled();
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry fileEntry) {
    // The dialog is created once and then reused, and it is reloaded from the current entry and
    // settings on each run.
    if (revisionHelper == null)
      revisionHelper = new TransactionFilterPanel(context.getWindow());
    TimeWindowSettings options = fileEntry.getProject().getUiSettings().getActionSettings().getTransactionSettings();
    revisionHelper.load(fileEntry, options, context);
    // On cancel the method returns before save, so the stored settings stay unchanged.
    if (!DialogHelper.isDialogConfirmed(revisionHelper, context.getWindow()))
      return;
    revisionHelper.save(options);
    Date fromDate = revisionHelper.getFromDate();
    Date toDate = revisionHelper.getToDate();
    String fromRevision = revisionHelper.getTagName();
    String toRevision = revisionHelper.getSecondTagName();
    RefreshOption commandOptions = options.getRefreshMode();
    CvsDirectory directory = fileEntry.getDirectory();
    CvsDirectory root = TreeUtil.findRoot(directory);
    // Collect files
    Collection collection = fileEntry.getSelectedFiles();
    FileFilter2 source;
    // Selected files are grouped by root. With no file selection, a ChangeFilter covers the groups
    // under the selected directory. roots always covers the whole tree from the root.
    if (collection.size() > 0)
      source = EntryMatcher2.create(FileGroup.groupByRoot(collection, true));
    else
      source = new ChangeFilter(FileGroup.collectGroups(directory, true, true, true));
    // Collect roots
    List roots = FileGroup.collectGroups(root, true, true, true);
    ListenerRegistry selectionModel = context.getListenerRegistry();
    Describer describer = fileEntry.getCallback().getView();
    TreeBuilder2 treeBuilder = new TreeBuilder2(root);
    AbstractRevisionFilter task;
    // A set from-date selects the date range. Otherwise a tag name is required, and checkNotNull
    // throws when the dialog gave neither.
    if (fromDate != null)
      task = new DateRangeFilter(roots,
          fromDate,
          toDate,
          source,
          treeBuilder,
          describer,
          commandOptions,
          context,
          selectionModel);
    else {
      Preconditions.checkNotNull((Object) fromRevision);
      task = new RevisionRangeFilter(roots, fromRevision, toRevision, source, treeBuilder, describer, commandOptions, context, selectionModel);
    }

    // The task is not run here; adding it to the listener registry is its only hand-off.
    selectionModel.addListener(task);
  }
}
