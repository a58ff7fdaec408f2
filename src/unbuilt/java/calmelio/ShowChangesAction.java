package calmelio;

import java.util.List;

public final class ShowChangesAction extends ContextAction implements ItemCallback2 {

  private final Controller context;
  private boolean inhibited;

  public ShowChangesAction(Controller context, ItemCallback callback) {
    Preconditions.checkNotNull(callback);
    Preconditions.checkNotNull(context);
    callback.onItem(this);
    this.context = context;
  }

  /**
   * Requires an available directory with a CVS directory holding changes, and no inhibition in
   * force.
   */
  @Override
  protected boolean isEnabledFor(TreeTableSelection contentTable, FileEntry directory) {
    if (directory == null) {
      return false;
    }
    if (inhibited) {
      return false;
    }
    if (!directory.isAvailable()) {
      return false;
    }

    CvsDirectory cvsDirectory = directory.getLocation().getCvsDirectory();
    if (cvsDirectory == null) {
      return false;
    }
    LocalDirectoryState state = cvsDirectory.getState();
    return state.hasChanges() || cvsDirectory.isModified();
  }

  @Override
  public void setInhibited(boolean value) {
    if (inhibited == value) {
      return;
    }
    inhibited = value;
    updateState();
  }

  @Override
  protected void performFor(TreeTableSelection table, FileEntry directory) {
    Task result = buildResult(directory, table.getContext().getLabelManager());
    context.getTaskRunner().run(result);
  }

  /**
   * Queues a local refresh and a remote load, and adds merge fetches only when the server supports
   * them. All tasks run in the returned sequence.
   */
  private Task buildResult(FileEntry directory, FileLabelManager manager) {
    CvsDirectory cvsDirectory = directory.getLocation().getCvsDirectory();

    List submit = FileGroup.collectGroups(cvsDirectory, true, true, true);

    TaskSequence sequence = new TaskSequence(context.getServices().getExecutor(), context.getContext());
    LocalStateRefresher.submitRefresh((Iterable) submit, context.getStatusCache(), (TaskSink) sequence);

    RemoteStateRefresher.submitLoad(submit, context, sequence);

    if (context.getServerCapabilities().supportsMergeCheck()) {
      List merge = FileGroup.collectGroups(cvsDirectory, false, true, true);
      CompositeFetchTask.scheduleAll(merge, directory, manager, context.getFetchOptions(), false, sequence);
    }
    return sequence;
  }
}
