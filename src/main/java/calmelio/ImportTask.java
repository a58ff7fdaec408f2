package calmelio;

/**
 * The import of the import wizard: imports the chosen folder with the wizard's options (message,
 * vendor branch and tags, keyword mode, ignore and wrapper patterns) into the new module. While it
 * runs, each directory the server imports is shown as the progress message.
 */
final class ImportTask implements Action3 {
  private final ImportCommand command;
  private final CvsCommand executor;
  private final MessageSink sink;

  ImportTask(ImportOptions options, CvsCommand command, MessageSink sink) {
    this.command = new ImportCommand(options);
    this.executor = Preconditions.checkNotNull(command);
    this.sink = Preconditions.checkNotNull(sink);
  }

  @Override
  public boolean test(DoubleHandler progress, Job job, ExecutionContext context) throws CancelException {
    ImportOutputHandler output = new ImportOutputHandler(sink, progress);
    ListenerRegistry3 listeners = executor.getListenerSet();
    // The handler is attached for this run only; finally removes it even on cancel or failure, so
    // later commands on the same executor do not report into this sink.
    listeners.addListener(output);
    try {
      return executor.execute(command, progress, job, context);
    } finally {
      listeners.removeListener(output);
    }
  }
}
