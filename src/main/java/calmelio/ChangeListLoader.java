package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Reset Unchanged, Touched Files: runs a status over the selected modified files. The server
 * answers a file whose content equals its revision with its entry again, so that its time stamp
 * in CVS/Entries is the file's time and it counts as unchanged; then the directory is read again.
 */
public final class ChangeListLoader extends ContextAction {
  private final Controller context;
  private final ConditionFilter modified;

  public ChangeListLoader(final Controller context) {
    this.context = Preconditions.checkNotNull(context);
    modified = new ConditionFilter();
    // One filter is made once and serves both the enabling test and the choice of files.
    modified.setModified();
  }

  /**
   * A file must be modified; a directory must hold changes and be synced.
   */
  @Override
  protected boolean isEnabledFor(final TreeTableSelection selection, final FileEntry entry) {
    if (entry == null) {
      return false;
    }
    else if (entry.isModifiable()) {
      // A modifiable entry needs a modified status.
      return modified.accepts(entry.getStatus());
    }
    else {
      // Any other entry needs changes below it and must be synced.
      return entry.hasChanges() && entry.isSynced();
    }
  }

  @Override
  protected void performFor(final TreeTableSelection selection, final FileEntry entry) {
    final TaskSequence sequence = new TaskSequence(
      context.getApplicationContext().getUpdateListener(),
      context.getContext()
    );
    loadChanges(entry.getGroups(), modified, context, sequence);

    // Queued in this order: the status tasks, then the reading of the directory.
    context.getTaskRunner().addRunnable(sequence);
    context.getTaskRunner().addRunnable(DelegatingStepAction.create(
        FileSetCache.load(entry.getDirectory()), context.getResultCallback(), true));
  }

  /**
   * Adds a status task per file group, over the group's files that the filter accepts (a group
   * without files: its directory); groups without such files are left out. Used by this action
   * and by the commit's "Reset unchanged, touched files" option.
   */
  public static void loadChanges(final Iterable fileGroups, final CiFilter filter, final Controller context,
      final TaskSink sink) {
    final MessageSink messages = context.getMessageSink();
    // Taken once and shared by every group's command.
    final ContextProvider root = context.getViewContext().getRepository().getRoot();

    for (final Iterator i = fileGroups.iterator(); i.hasNext();) {
      final FileGroup group = (FileGroup) i.next();
      final StatusCommand status;
      if (group.hasFiles()) {
        final Collection files = group.getFilesMatching(filter);
        // A group whose files all fail the filter adds no task.
        if (files.isEmpty()) {
          continue;
        }
        status = StatusCommand.forFiles(files);
      }
      else {
        // A group without files runs status on its directory.
        status = StatusCommand.forFile(group.getLocalFile());
      }
      // Each group gets its own command, with the group's own root.
      final CvsCommand command = CvsCommand.create(group.getRoot(), messages, context.getContext(), root, context);
      sink.add(MonitoredExecutor.create(status, command, messages));
    }
  }
}
