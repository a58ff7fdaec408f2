package calmelio;

import java.util.Iterator;

/**
 * Adds the selected files that CVS does not know yet to the repository with the file type and
 * keyword mode chosen in the Add dialog, adding their missing parent directories first, and then
 * reads the directories again.
 */
public final class AddAction extends ContextAction {

  private final Controller context;

  public AddAction(Controller context) {
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
    // A missing entry or one without entries disables the action.
    if (entry == null || !entry.hasEntries()) {
      return false;
    }
    for (Iterator it = entry.getRevisions().iterator(); it.hasNext();) {
      // One revision that cannot be added disables the action for the whole selection.
      if (!((Entry) it.next()).isAddable()) {
        return false;
      }
    }
    return true;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry) {
    ModeSelectionPanel dialog = new ModeSelectionPanel(
        context.getApplicationContext().getSettings().getActionSettings().getAddSettings(), context.getContext());
    // A cancelled dialog adds nothing.
    if (!DialogHelper.isDialogConfirmed(dialog, context.getContext())) {
      return;
    }
    // The same groups are added and then read again.
    final Iterable groups = entry.getGroups();
    final TaskSequence sequence = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
    // The add tasks are queued before the refresh, so the directories are read again after the
    // adds.
    AddFilesTask.runAll(
        Filters.apply(groups, dialog.buildSettings(), new AddableFilter(), context),
        context.getMessageSink(), sequence);
    DiffTaskRunner.scheduleIterable(groups, context.getActions(), sequence);
    // Nothing runs until the sequence is handed to the task runner.
    context.getTaskRunner().addRunnable(sequence);
  }

  /**
   * The files that can be added: those CVS does not know.
   */
  private static final class AddableFilter implements CiFilter {
    @Override
    public boolean accepts(ChangeType4 type) {
      // Only files CVS does not know yet are added.
      return type == ChangeType4.NON_CVS;
    }
  }
}
