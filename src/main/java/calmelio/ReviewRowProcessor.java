package calmelio;

import java.util.List;

/**
 * Action that builds and queues a tag-style task for a selected directory or managed file.
 */
public final class ReviewRowProcessor extends ContextAction {
  private final boolean ignoreCase;
  private final Controller context;
  private final ConditionFilter filterSet;
  private MergeBranchPanel processor;

  /**
   Constructs a new <code>ReviewRowProcessor</code>.
   */
  public ReviewRowProcessor(Controller context) {
    // The license (pro mode) is read once here, so later changes don't reach this action.
    this.context = (Controller) Preconditions.checkNotNull(context);
    this.ignoreCase = context.getSession().getHost().getHeader().isEnabled();
    this.filterSet = new ConditionFilter();
    // Directories qualify only when their status passes this filter of removed, copied and ignored
    // states.
    this.filterSet.setRemoved();
    this.filterSet.setCopied();
    this.filterSet.setIgnored();
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection state, FileEntry info) {
    if (info == null) {
      return false;
    }
    if (info.hasEntries()) {
      return info.isAttached() && filterSet.accepts(info.getStatus());
    }
    // A managed file counts only if its folder is writable and its CVS directory reports changes.
    if (info.hasMergeSource() && info.getSourceNode().isClassicCvsDirectory()) {
      CvsDirectory folder = info.getSourceDirectory();
      Preconditions.checkNotNull(folder);
      return folder.getState().isManaged();
    }
    return false;
  }

  @Override
  protected void performFor(TreeTableSelection state, FileEntry info) {
    Task task = createTask(info);
    if (task == null) {
      return;
    }
    context.getTaskRunner().addRunnable(task);
  }

  /**
   * Returns null when validation fails or the dialog is cancelled, and nothing is queued then.
   */
  private Task createTask(FileEntry info) {
    // The options panel is created on first use and reused, so earlier input carries over.
    if (processor == null) {
      processor = new MergeBranchPanel(context.getContext(), ignoreCase);
    }
    processor.loadFrom(info, context);
    // When running without a dialog, the panel is checked directly and a validation failure drops
    // the task.
    if (isModified()) {
      try {
        processor.doRun();
      } catch (ValidationException e) {
        return null;
      }
    } else if (!DialogHelper.isDialogConfirmed(processor, context.getContext())) {
      return null;
    }
    List list = info.getAllFiles();
    // Only the first selected group is used to build both commands.
    FileGroup targets = ((FileGroup) Iterables.first(list));
    CvsCommand action = info.createCommand(targets);
    CommandHandler builder = processor.buildCommand(targets);
    // A dry run ("cvs -n update -j") changes nothing, as the Update dialog's: the server still sends
    // the Copy-file of the merge's backup, which the cvs client leaves undone under -n.
    action.setInMemory(processor.isDryRun());
    action.setIgnoreOutput(processor.isDryRun());
    TaskSequence out = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
    out.add(new CommandRunner2(builder, action, context.getOutput()));
    DiffTaskRunner.scheduleIterable(list, context.getActions(), out);
    return out;
  }
}
