/*
 * Offers an action on one file entry. It is enabled when the entry's status passes a filter set to
 * missing, removed, copied and ignored, or, when there is no status, when the entry is remote-only
 * and remote. Running it builds a task sequence holding one fetch task per file group of the
 * entry, hands the groups to a remote state reload and queues the sequence on the controller's
 * task runner.
 */
package calmelio;

/**
 * Builds and queues a change set task for the selected entry.
 */
public final class ChangeTableModel extends ContextAction {
  public ChangeTableModel(final Controller controller) {
    this.controller = Preconditions.checkNotNull(controller);
    // statuses accepted by this action
    filter = new ConditionFilter();
    filter.setMissing();
    filter.setRemoved();
    filter.setCopied();
    filter.setIgnored();
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection hierarchy, FileEntry selectionHandler) {
    if (selectionHandler == null) {
      return false;
    }
    if (selectionHandler.hasStatus()) {
      // status information available
      return filter.accepts(selectionHandler.getStatus());
    }
    if (selectionHandler.isRemoteOnly()) {
      return selectionHandler.isRemote();
    }
    return false;
  }

  @Override
  protected void performFor(TreeTableSelection hierarchy, FileEntry selectionHandler) {
    final Task task = buildChangeSet(selectionHandler);
    controller.getTaskRunner().addRunnable(task);
  }

  private Task buildChangeSet(FileEntry selectionHandler) {
    final Iterable it = selectionHandler.getGroups();
    final TaskSequence root = new TaskSequence(controller.getApplicationContext().getUpdateListener(), controller.getContext());
    for (final FileGroup group : (Iterable<FileGroup>) it) {
      final CvsCommand command = selectionHandler.commandFor(group);
      // A group with files gets an editors command for the files from getFilesMatching(null), and
      // a group without files gets one for its local file.
      root.add(CompositeFetchTask.create(group.hasFiles() ? EditorsCommand.forRevisions(group.getFilesMatching(null)) : EditorsCommand.forRevision(group.getLocalFile()), command, controller.getLabelManager(), controller.getMessageSink()));
    }
    RemoteStateRefresher.submitLoad(it, controller, root);
    return root;
  }

  private final Controller controller;
  private final ConditionFilter filter;
}
