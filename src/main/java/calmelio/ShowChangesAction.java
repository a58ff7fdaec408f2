package calmelio;

import java.util.List;

public final class ShowChangesAction extends ContextAction implements ToggleListener2 {

  private final Controller context;
  private boolean inhibited;

  public ShowChangesAction(Controller context, ItemCallback callback) {
    Preconditions.checkNotNull(callback);
    Preconditions.checkNotNull(context);
    callback.onItem(this);
    this.context = context;
  }

  /**
   * Requires a classic CVS directory that is managed or modified, and no inhibition in force.
   */
  @Override
  protected boolean isEnabledFor(TreeTableSelection contentTable, FileEntry directory) {
    if (directory == null) {
      return false;
    }
    if (inhibited) {
      return false;
    }
    CvsDirectory cvsDirectory = directory.getSourceDirectory();
    if (cvsDirectory == null) {
      return false;
    }
    State state = cvsDirectory.getState();
    return state.isManaged() || cvsDirectory.isModified();
  }

  @Override
  public void setActive(boolean value) {
    if (inhibited == value) {
      return;
    }
    inhibited = value;
    updateEnabled();
  }

  @Override
  protected void performFor(TreeTableSelection table, FileEntry directory) {
    Task result = buildResult(directory, table.getContext().getLabelManager());
    context.getTaskRunner().addRunnable(result);
  }

  /**
   * Queues a local refresh and a remote load, and adds the editors fetches only when the project's
   * settings ask for them. All tasks run in the returned sequence.
   */
  private Task buildResult(FileEntry directory, FileLabelManager manager) {
    CvsDirectory cvsDirectory = directory.getSourceDirectory();

    List submit = FileGroup.collectGroups(cvsDirectory, true, true, true);

    TaskSequence sequence = new TaskSequence(context.getSession().getUpdateListener(), context.getContext());
    LocalStateRefresher.submitRefresh((Iterable) submit, context.getActions(), (TaskSink) sequence);

    RemoteStateRefresher.submitLoad(submit, context, sequence);

    if (context.getViewContext().getSelection().getFirstModel().isRefreshEditors()) {
      List merge = FileGroup.collectGroups(cvsDirectory, false, true, true);
      CompositeFetchTask.scheduleAll(merge, directory, manager, context.getMessageSink(), false, sequence);
    }
    return sequence;
  }
}
