/*
 * Context action that is enabled for a selected file whose state the filter accepts (missing,
 * removed, copied or ignored), or for a versioned directory. Running it queues one TaskSequence on
 * the controller's task runner. For each file group the sequence first gets a RevisionInfoTask,
 * then a CompositeFetchTask, and then whatever RemoteStateRefresher.submitLoad adds for the same
 * groups.
 */
package calmelio;

import java.util.Iterator;

/**
 * Action that runs a task sequence for the selected file groups.
 */
public final class HistoryBuilder extends ContextAction {
  private final Controller context;
  private final ConditionFilter filters;

  public HistoryBuilder(Controller controller) {
    context = Preconditions.checkNotNull(controller);
    filters = new ConditionFilter();
    filters.setMissing();
    filters.setRemoved();
    filters.setCopied();
    filters.setIgnored();
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry fileEntry) {
    if (fileEntry == null)
      return false;
    if (fileEntry.isFileSelected())
      return filters.accepts(fileEntry.getSelectedFileState());
    else if (fileEntry.isDirectorySelected())
      return fileEntry.isDirectoryVersioned();
    return false;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry fileEntry) {
    Task task = buildHistory(fileEntry, context.getLabelManager());
    context.getTaskRunner().addRunnable(task);
  }

  /**
   * Two separate loops keep every revision-info task ahead of every fetch task in the sequence. A
   * group with files uses its files matching null; a group without files uses its local file. Both
   * loops use the group's command from fileEntry.
   */
  private Task buildHistory(FileEntry fileEntry, FileLabelManager labelManager) {
    Iterable iterable = fileEntry.getFileGroups();
    TaskSequence sequence = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
    for (Iterator iterator = iterable.iterator(); iterator.hasNext(); ) {
      FileGroup group = (FileGroup) iterator.next();
      sequence.add(RevisionInfoTask.create(group.hasFiles() ?
          FileLogSource.of(group.getFilesMatching(null))
          : FileLogSource.of(group.getLocalFile()), fileEntry.getCommand(group)));
    }
    for (Iterator iterator1 = iterable.iterator(); iterator1.hasNext(); ) {
      FileGroup group = (FileGroup) iterator1.next();
      sequence.add(CompositeFetchTask.create(group.hasFiles() ?
          EditorsCommand.forRevisions(group.getFilesMatching(null))
          : EditorsCommand.forRevision(group.getLocalFile()), fileEntry.getCommand(group), labelManager, context.getMessageSink()));
    }
    RemoteStateRefresher.submitLoad(iterable, context, sequence);
    return sequence;
  }
}
