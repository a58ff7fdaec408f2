/*
 * Commits either the selected files of a modified classic CVS directory or the items of a change
 * set, as one queued task sequence. isEnabledFor decides when the action is offered. performFor
 * asks for confirmation, buildDispatch groups the files by root, and buildResult turns the groups
 * into a TaskSequence for the controller's task runner. That sequence gets RemoveCommand steps,
 * AddFilesTask steps, commit dispatch, DiffTaskRunner scheduling and, when the panel reports
 * binary, a RemoteStateRefresher load, added in that order.
 */
package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ChangeBatchHandler extends ContextAction {
  private final NodeSelectionTree settings;
  private final Controller context;
  private final ConditionFilter filter;
  private final ViewContext sourceProvider;
  /**
   * Created on the first buildResult call and reused afterwards; initialize is called on it before
   * every use.
   */
  private ButtonBarPanel sender;

  public ChangeBatchHandler(NodeSelectionTree tree, Controller controller, ViewContext viewContext) {
    this.settings = Preconditions.checkNotNull(tree);
    this.context = Preconditions.checkNotNull(controller);
    this.sourceProvider = Preconditions.checkNotNull(viewContext);
    this.filter = new ConditionFilter();
    // Modified classic directories are committed only when their status is one of these nine; new
    // files (NON_CVS) are added, as EitherStateFilter takes them.
    filter.setModified();
    filter.setUnknown();
    filter.setRenamed();
    filter.setConflicted();
    filter.setMissing();
    filter.setRemoved();
    filter.setMoved();
    filter.setCopied();
    filter.setIgnored();
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
    if (entry == null) {
      return false;
    }
    CvsTreeNode node = entry.getSourceNode();
    // A classic directory is offered only when it is modified and its status passes the filter; a
    // change set node needs a revision and at least one item; every other node is disabled.
    if (node.isClassicCvsDirectory()) {
      if (!entry.isModified()) {
        return false;
      }
      return filter.accepts(entry.getStatus());
    }
    if (entry.hasRevision() && node.isChangeSetNode()) {
      return node.getChangeSet().itemCount() > 0;
    }
    return false;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry) {
    CvsTreeNode node = entry.getSourceNode();
    if (node.isClassicCvsDirectory()) {
      // If the commit confirmation is declined, nothing is queued; otherwise the message is null
      // and isModified() supplies the batch flag.
      if (!CommitCommand.confirmCommit(entry.getParentDirectory(), entry.getEntries(),
          context.getContext(), settings.getRoot())) {
        return;
      }
      buildDispatch(null, entry.getSelectedFiles(), isModified(), entry);
    } else if (node.isChangeSetNode()) {
      MessageSet changeSet = node.getChangeSet();
      Set set = changeSet.getItems();
      // isEnabledFor already required items, so an empty set here fails the precondition.
      Preconditions.checkTrue(set.size() > 0);
      // This extra dialog appears only when some item has ADDED status; change sets always go on
      // with batch false, so the panel dialog follows.
      if (hasNewFiles(set) &&
          !DialogHelper.showConfirmDialog(ChangeLabels.title(), ChangeLabels.message(),
              ChangeLabels.detail(), ChangeLabels.button(), false, context.getContext())) {
        return;
      }
      buildDispatch(changeSet.getMessage(), set, false, entry);
    }
  }

  private boolean hasNewFiles(Set set) {
    for (Entry item : (Set<Entry>) set) {
      if (item.getStatus() == ChangeType4.ADDED) {
        return true;
      }
    }
    return false;
  }

  private void buildDispatch(String message, Collection files, boolean batch, FileEntry entry) {
    List list = FileGroup.groupByRoot(files, true);
    // Nothing reaches the task runner when grouping yields no groups, or when buildResult returns
    // null after a cancel or a validation failure.
    if (list.isEmpty()) {
      return;
    }
    Task task = buildResult(list, message, batch, entry);
    if (task == null) {
      return;
    }
    context.getTaskRunner().addRunnable(task);
  }

  private Task buildResult(Iterable groups, String message, boolean batch, FileEntry entry) {
    if (sender == null) {
      sender = new ButtonBarPanel(context.getContext());
    }
    ActionHandler4 handler = CommitCommand.createHandler(sourceProvider, entry, context);
    // In batch mode the panel runs without a dialog and with no preselected files, and a
    // ValidationException cancels. Otherwise the union of all groups is preselected and the dialog
    // must be confirmed.
    if (batch) {
      sender.initialize(groups, message, context, Collections.emptySet(), handler);
      try {
        sender.doRun();
      } catch (ValidationException ex) {
        return null;
      }
    } else {
      sender.initialize(groups, message, context, TreeUtil.union(groups), handler);
      if (!DialogHelper.isDialogConfirmed(sender, context.getContext())) {
        return null;
      }
    }
    // Read only after the panel has run or been confirmed; it sets the diff flag and decides
    // whether the remote refresh becomes the last step.
    boolean changes = sender.isBinary();
    TaskSequence sequence = new TaskSequence(context.getApplicationContext().getUpdateListener(),
        context.getContext());
    addFileActions(groups, sequence);
    addAnnotations(groups, sequence);
    addDiffs(groups, changes, sequence);
    DiffTaskRunner.scheduleIterable(groups, context.getActions(), sequence);
    if (changes) {
      RemoteStateRefresher.submitLoad(groups, context, sequence);
    }
    return sequence;
  }

  private void addFileActions(Iterable groups, TaskSink sink) {
    MessageSink messageSink = context.getMessageSink();
    ContextProvider request = context.getViewContext().getRepository().getRoot();
    SelectionHandler5 session = context.getContext();
    for (FileGroup group : (Iterable<FileGroup>) groups) {
      // Only files accepted by SingleStateFilter go into a group's RemoveCommand; a group with
      // none adds no step, and each other group gets a CvsCommand at its own root.
      Collection collection = group.getFilesMatching(new SingleStateFilter(this));
      if (collection.isEmpty()) {
        continue;
      }
      RemoveCommand removeCommand = new RemoveCommand(collection);
      CvsCommand command = CvsCommand.create(group.getRoot(), messageSink, session,
          request, context);
      sink.add(new ListenerScopedHandler(removeCommand, command, messageSink));
    }
  }

  private void addAnnotations(Iterable groups, TaskSink sink) {
    GlobalSettings globalSettings = context.getApplicationContext().getSettings();
    // Groups are narrowed by EitherStateFilter, and jobs come from a JobFactory over the global
    // settings.
    AddFilesTask.runAll(
        Filters.apply(groups,
            new JobFactory(globalSettings),
            new EitherStateFilter(this),
            context), context.getMessageSink(), sink);
  }

  private void addDiffs(Iterable groups, boolean changes, TaskSink sink) {
    CommitCommand.dispatchCommit(groups,
        new ExcludeTwoStatesFilter(this),
        sender, context, changes, sink);
  }
}
