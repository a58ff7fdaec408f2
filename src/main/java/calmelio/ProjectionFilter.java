/*
 * Queues, for one file entry, a task sequence with one monitored status-then-command step per file
 * group on the controller's task runner. The action is enabled for modifiable entries whose status
 * passes the filter, and for other entries only when they have changes and are synced.
 */
package calmelio;

import java.util.Iterator;

public final class ProjectionFilter extends ContextAction {
  private final Controller context;
  private final ConditionFilter filterChain;

  public ProjectionFilter(final Controller context) {
    this.context = Preconditions.checkNotNull(context);
    // Ten statuses are switched on here, and nothing in this class changes the filter afterwards.
    filterChain = new ConditionFilter();
    filterChain.setModified();
    filterChain.setAdded();
    filterChain.setRenamed();
    filterChain.setConflicted();
    filterChain.setUnknown();
    filterChain.setMissing();
    filterChain.setRemoved();
    filterChain.setMoved();
    filterChain.setCopied();
    filterChain.setIgnored();
  }

  @Override
  protected boolean isEnabledFor(final TreeTableSelection selection, final FileEntry entry) {
    if (entry == null) {
      return false;
    }
    else if (entry.isModifiable()) {
      return filterChain.accepts(entry.getStatus());
    }
    else if (!entry.hasChanges()) {
      return false;
    }
    else {
      return entry.isSynced();
    }
  }

  @Override
  protected void performFor(final TreeTableSelection selection, final FileEntry entry) {
    final Task task = buildTask(entry);
    context.getTaskRunner().addRunnable(task);
  }

  private Task buildTask(final FileEntry entry) {
    final TaskSequence sequence = new TaskSequence(
      context.getApplicationContext().getUpdateListener(),
      context.getContext()
    );

    final Iterator i = entry.getGroups().iterator();

    while (i.hasNext()) {
      final FileGroup group = (FileGroup) i.next();
      final CvsCommand command = entry.getCommand(group);
      final StatusCommand status;

      // Groups with files get a status command over their files, passing null as the match; the
      // other groups use the group's local file.
      if (group.hasFiles()) {
        status = StatusCommand.forFiles(group.getFilesMatching(null));
      }
      else {
        status = StatusCommand.forFile(group.getLocalFile());
      }

      // Each group adds one step, so the steps run in the order of entry.getGroups().
      sequence.add(MonitoredExecutor.create(status, command, context.getMessageSink()));
    }

    return sequence;
  }
}
