package calmelio;

import java.util.List;

/**
 * Executes a command for the selected files/directories and then
 * asynchronously displays the result.
 */
final class FileOperationTask extends AbstractCompareRunner {

  final String command;
  private final CvsDirectory rootDir;
  final ListenerRegistry listener;
  final Describer treeView;
  final Controller context;
  MainWindowPanel errorHandler;
  ManagedFrame context2;

  /**
   * Executes the command.
   *
   * @param cmd       the command (cannot be {@code null})
   * @param multi     the selection mode
   * @param action    the source of the selection
   * @param listener  the listener
   */
  public static void run(String cmd, RefreshOption multi, FileEntry action, ListenerRegistry listener) {
    final List selection = action.getFileGroups();
    final CvsDirectory root =
        TreeUtil.findRoot(action.getDirectory());
    final Controller context = action.getController();
    final Describer view = action.getCallback().getView();
    final FileOperationTask task =
        new FileOperationTask(cmd, selection, root, context, multi, view, listener);
    // Only creates and starts the task; the result is shown later on the event dispatch thread.
    task.execute();
  }

  /**
   * Creates a new task.
   *
   * @param cmd         the command (cannot be {@code null})
   * @param selection   the selection (cannot be {@code null})
   * @param root        the root directory (cannot be {@code null})
   * @param context     the context (cannot be {@code null})
   * @param multi       the selection mode
   * @param view        the tree view (cannot be {@code null})
   * @param listener    the listener (cannot be {@code null})
   */
  private FileOperationTask(String cmd, List selection, CvsDirectory root,
      Controller context, RefreshOption multi, Describer view, ListenerRegistry listener) {
    super(selection, listener, multi, context);
    this.command = cmd;
    this.rootDir = root;
    this.context = context;
    this.listener = listener;
    this.treeView = view;
  }

  /**
   * @see AbstractCompareRunner#process(List, DoubleHandler)
   */
  @Override
  protected boolean process(List selection, DoubleHandler token) {
    final ChangeNode root = ChangeNode.createRoot();
    // Stops at the first failing group; nothing is shown then, since finish is skipped.
    if (!processAll(selection, root, token)) {
      return false;
    }

    finish(root);
    return true;
  }

  /**
   * Processes all files. If any operation fails, processing stops
   * and the method returns {@code false}.
   *
   * @param selection the selection (cannot be {@code null})
   * @param root        the root of the new tree (cannot be {@code null})
   * @param token the session tracker (cannot be {@code null})
   * @return {@code true} if the operation was successful
   */
  private boolean processAll(List selection, ChangeNode root,
      DoubleHandler token) {
    final ProgressIterator it =
        new ProgressIterator(selection, token);
    while (it.hasNext()) {
      final FileGroup group = (FileGroup) it.next();
      // For a group with files this is the first file, otherwise the group's directory.
      final CvsDirectory parent = group.getFirstDirectory();
      final ChangeNode folder =
          PathResolver.resolvePath(rootDir, parent,
              root);
      // The node's working directory is set before the command runs, so even a group that fails
      // afterwards leaves its node in the tree.
      folder.setContext(parent);

      final ActionHandler3 task =
          createTask(folder, SetFilter.create(group, parent),
              parent, it);
      if (!processEntry(task, group, parent, token)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Creates the task for executing a command remotely.
   *
   * @param node   the change node (cannot be {@code null})
   * @param filter   the filter (cannot be {@code null})
   * @param parent  the parent (cannot be {@code null})
   * @param token   the token (cannot be {@code null})
   * @return the task (cannot be {@code null})
   */
  private ActionHandler3 createTask(ChangeNode node, PiFilter filter,
      CvsDirectory parent, DoubleHandler token) {
    return CompositeSink.of(FileLister.create(command, node, filter),
        RemoteStateResolver.create(parent, context.getSelectionListener(), token));
  }

  private void finish(ChangeNode root) {
    // Unused nodes are removed before refreshing state, then the window is shown on the event
    // dispatch thread.
    root.removeUnused();
    root.refreshState();

    EdtUtils.runOnEdt(new ShowWindowTask(this, root));
  }

}
