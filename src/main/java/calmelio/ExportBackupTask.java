package calmelio;

import java.io.IOException;

/**
 * The export of the export-backup dialog in the window's task queue: collects the entries, then
 * writes the ZIP file or the directory copy; its progress also goes to the given callback, and an
 * I/O error is shown to the user.
 */
final class ExportBackupTask implements Task {
  private final FileTreeTask operation;
  private final ExportEntryCollector entries;
  private final ProgressCallback callback;
  private final SelectionHandler5 context;

  ExportBackupTask(FileTreeTask operation, ExportEntryCollector entries, ProgressCallback callback,
      SelectionHandler5 context) {
    this.operation = Preconditions.checkNotNull(operation);
    this.entries = Preconditions.checkNotNull(entries);
    this.callback = Preconditions.checkNotNull(callback);
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  public void run2(final DoubleHandler progress, Job job) throws CancelException {
    // Progress values go to both the job's handler and the callback; messages go only to the job's
    // handler.
    DoubleHandler reporter = new DoubleHandler() {
      @Override
      public void accept(double d) {
        progress.accept(d);
        callback.update(d);
      }

      @Override
      public void setMessage(String message) {
        progress.setMessage(message);
      }
    };
    // Marks the job cancellable, as tasks do when they start: it may still be stopped from the last job.
    CancelException.setCancelFlag(job, true);
    try {
      // The files are searched here, off the event thread, before they are written.
      operation.addEntries(entries);
      // An I/O error from either step is shown and not rethrown, while CancelException passes
      // through to the caller.
      operation.execute(reporter, job);
    } catch (IOException e) {
      Errors.reportIoError(e, context);
    }
  }
}
