package calmelio;

/**
 * The import of the import wizard: imports the chosen folder with the wizard's options (message,
 * vendor branch and tags, keyword mode, ignore and wrapper patterns) into the new module.
 */
final class ImportTask implements Action3 {
  private final CommandRunner2 runner;

  ImportTask(ImportOptions options, CvsCommand command, MessageSink sink) {
    this.runner = new CommandRunner2(new ImportCommand(options), command, sink);
  }

  @Override
  public boolean test(DoubleHandler progress, Job job, ExecutionContext context) throws CancelException {
    return runner.test(progress, job, context);
  }
}
