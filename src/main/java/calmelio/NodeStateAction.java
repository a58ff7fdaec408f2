/*
 * Context action for one working-copy directory: a RepositoryChoicePanel asks for the new
 * repository, then a RepositoryChange task and a reload of the directory's file set are queued on
 * the controller's task runner.
 */
package calmelio;

/**
 * Makes the selected working-copy directory, with all directories below it, use another
 * repository profile: the chosen profile is written into their CVS/Root files.
 */
public final class NodeStateAction extends ContextAction {

  private final Controller context;

  public NodeStateAction(Controller context) {
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
    // Disabled with no entry or when the entry hasEntries; otherwise its directory must exist and
    // have a repository entry.
    if (entry == null || entry.hasEntries()) {
      return false;
    }
    CvsDirectory directory = entry.getDirectory();
    return directory != null && directory.getRepositoryEntry() != null;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry) {
    final CvsDirectory directory = entry.getDirectory();
    final TreeNode2 current = directory.getRepositoryEntry();
    // The current repository entry is passed in so the dialog can offer a change from it.
    final RepositoryChoicePanel dialog = new RepositoryChoicePanel(context.getApplicationContext(), current, context.getContext());
    // A cancelled dialog queues nothing.
    if (!DialogHelper.isDialogConfirmed(dialog, context.getContext())) {
      return;
    }
    context.getTaskRunner().addRunnable(new RepositoryChangeTask(directory, current, dialog.getSelectedRepository(),
        LineSeparatorWriter.getInstance(),
        context.getContext()));
    // Queued after the change task; nothing runs on the calling thread.
    context.getTaskRunner().addRunnable(DelegatingStepAction.create(
        FileSetCache.load(directory), context.getResultCallback(), true));
  }
}
