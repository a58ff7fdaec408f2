package calmelio;

import java.util.Iterator;

/**
 * Ignores the selected files that CVS does not know: each name is added to the .cvsignore file
 * of its directory, then the directory is read again.
 */
public final class CommitFilterAction extends ContextAction {

  private final Controller context;

  public CommitFilterAction(Controller context) {
    this.context = (Controller) Preconditions.checkNotNull(context);
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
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
    context.getTaskRunner().addRunnable(new IgnoreFilesCommand(entry.getRevisions(), null, false,
        LineSeparatorWriter.getInstance(), context.getContext()));
    context.getTaskRunner().addRunnable(DelegatingStepAction.create(
        FileSetCache.load(entry.getDirectory()), context.getResultCallback(), true));
  }
}
