package calmelio;

/**
 * Exports a backup of the selected directory, or of the selected files in it, into a ZIP file or
 * another directory, as chosen in the export dialog.
 */
public final class ImportAction extends ContextAction {

  private final Controller context;

  public ImportAction(Controller context) {
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
    // Only an entry with a directory can be exported.
    return entry != null && entry.getDirectory() != null;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry) {
    final SelectionHandler5 owner = context.getContext();
    final ExportBackupSettings settings =
        context.getApplicationContext().getSettings().getActionSettings().getExportBackupSettings();
    final FileOutputPanel dialog = new FileOutputPanel(new PatchModel(owner), owner);
    // Only files chosen in the table are exported alone; a tree selection exports the directory.
    dialog.loadFrom(entry.getDirectory().getFile(),
        entry.hasEntries() ? entry.getRevisions() : java.util.Collections.emptySet(), settings);
    // Cancelling the dialog exports nothing and queues no task.
    if (!DialogHelper.isDialogConfirmed(dialog, owner)) {
      return;
    }
    // The task reports from a worker thread; the status bar takes its progress on the event thread.
    final ProgressReporter bar = new ProgressReporter(context.getController());
    // The export runs on the task runner, not on this thread.
    context.getTaskRunner().addRunnable(
        dialog.createTask(value -> EdtUtils.runLaterOnEdt(() -> bar.update(value)), settings));
  }
}
