/*
 * Context action that shows a TagBranchPanel for the entry and, once the dialog is confirmed,
 * queues a TaskSequence. The sequence holds a TagAssignmentTask over all of the entry's files with
 * the chosen revision text and branch flag, followed by DiffTaskRunner scheduling. The panel is
 * created on first use and reloaded for each entry.
 */
package calmelio;

public final class HistoryHandler extends ContextAction {
  private TagBranchPanel historyView;
  private final Controller context;
  private final ConditionFilter filter;

  public HistoryHandler(Controller controller) {
    context = Preconditions.checkNotNull(controller);
    filter = new ConditionFilter();
    // Only these four statuses enable the action for a modified entry.
    filter.setConflicted();
    filter.setRemoved();
    filter.setCopied();
    filter.setIgnored();
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
    if (entry == null) {
      return false;
    }
    if (entry.isModified()) {
      return filter.accepts(entry.getStatus());
    }
    // An unmodified entry needs a revision, a classic directory node, a managed ancestor of its
    // source directory and a managed parent directory. A null parent fails the precondition
    // instead of returning false.
    if (entry.hasRevision() && entry.getSourceNode().isClassicCvsDirectory()) {
      CvsDirectory directory = entry.getSourceDirectory();
      if (directory != null && directory.findManagedAncestor(false) != null) {
        CvsDirectory parent = entry.getParentDirectory();
        Preconditions.checkNotNull(parent);
        return parent.getState().isManaged();
      }
      return false;
    }
    return false;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry) {
    SelectionHandler5 session = context.getContext();
    if (historyView == null) {
      historyView = new TagBranchPanel(session);
    }
    historyView.load(entry, context);
    // If the dialog is not confirmed, nothing is queued.
    if (!DialogHelper.isDialogConfirmed(historyView, session)) {
      return;
    }
    Task task = buildHistory(entry.getAllFiles(), historyView.getRevisionText(),
        historyView.isBranchSelected(), entry, session);
    context.getTaskRunner().addRunnable(task);
  }

  private Task buildHistory(Iterable entries, String revision, boolean branch, FileEntry entry,
                            SelectionHandler5 session) {
    TaskSequence sequence = new TaskSequence(
        context.getApplicationContext().getUpdateListener(), session);
    sequence.addSubTask(new TagAssignmentTask(entries, revision, branch,
        entry.getProject().getRepositoryRoot().getFileSettings().getLineEndings(), session));
    DiffTaskRunner.scheduleIterable(entries, context.getActions(), sequence);
    return sequence;
  }

}
