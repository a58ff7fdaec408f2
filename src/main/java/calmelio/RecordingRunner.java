package calmelio;

/**
 * Runs an import command and, on success, records the processor's directory as the project root,
 * then lists and opens the project.
 */
final class RecordingRunner implements Action3 {
  private final ImportCommand input;
  private final CvsCommand processor;
  final Project recentFiles;
  final ProjectContext context;

  public RecordingRunner(
      ImportCommand input, CvsCommand processor,
      Project recentFiles, ProjectContext context) {
    this.input = Preconditions.checkNotNull(input);
    this.processor = Preconditions.checkNotNull(processor);
    this.recentFiles = Preconditions.checkNotNull(recentFiles);
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  public boolean test(
      DoubleHandler selectionManager, Job selectionHandler,
      ExecutionContext async) throws CancelException {
    ForwardingWriter callback = new ForwardingWriter(context.getOutput());

    ListenerRegistry3 registry = processor.getListenerSet();
    // The output forwarder listens only while the command runs; finally removes it even on
    // cancellation.
    registry.addListener(callback);
    try {
      if (!processor.execute(
          input, selectionManager, selectionHandler, async)) {
        // On failure the root path stays unchanged and the project is neither listed nor opened.
        return false;
      }
    } finally {
      registry.removeListener(callback);
    }
    recentFiles.setRootPath(processor.getWorkingDir().getAbsolutePath());
    // Listing and opening the project runs on the event dispatch thread.
    EdtUtils.runOnEdt(new ClearUpdateTask(this));
    return true;
  }
}
