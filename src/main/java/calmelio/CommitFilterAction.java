package calmelio;

import java.util.Iterator;

/**
 * Ignores the selected files that CVS does not know: the Ignore dialog asks whether their names or
 * a pattern go into the .cvsignore file of their directory or into the global one, then the
 * directory is read again.
 */
public final class CommitFilterAction extends ContextAction {

  private final Controller context;

  public CommitFilterAction(Controller context) {
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
    // Disabled without an entry or for an entry without revisions, and as soon as one revision is
    // not addable.
    if (entry == null || !entry.hasEntries()) {
      return false;
    }
    for (Iterator it = entry.getRevisions().iterator(); it.hasNext();) {
      if (!((Entry) it.next()).isAddable()) {
        return false;
      }
    }
    return true;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry) {
    ChoicePanel dialog = new ChoicePanel();
    // Cancelling the dialog queues nothing.
    if (!DialogHelper.isDialogConfirmed(dialog, context.getContext())) {
      return;
    }
    // Queued before the directory reload; tasks run in order, so the reload reads the updated
    // ignore files.
    context.getTaskRunner().addRunnable(new IgnoreFilesCommand(entry.getRevisions(), dialog.getBranchName(),
        dialog.isBranchSelected(),
        LineSeparatorWriter.getInstance(), context.getContext()));
    context.getTaskRunner().addRunnable(DelegatingStepAction.create(
        FileSetCache.load(entry.getDirectory()), context.getResultCallback(), true));
  }
}
