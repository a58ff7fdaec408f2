/*
 * Wraps a CVS command so it can run as a scheduled task against one set of file revisions, and
 * sends what the command reports both to a message sink and to a file label manager. scheduleAll
 * builds one task per file group of an entry, and each task's test method runs the command once.
 * The two writers are listeners on the command's shared listener set, so they are attached only
 * while the command runs.
 */
package calmelio;

public final class CompositeFetchTask implements Action3 {
  private final CommandHandler source;
  private final CvsCommand fetcher;
  final FileLabelManager sink;
  private final MessageSink options;

  public static Action3 create(CommandHandler source, CvsCommand fetcher,
      FileLabelManager sink, MessageSink options) {
    return new CompositeFetchTask(source, fetcher, sink, options);
  }

  public static void schedule(FileEntry entry, FileLabelManager sink, MessageSink options,
      boolean delayedStart, TaskSink scheduler) {
    scheduleAll(entry.getFileGroups(), entry, sink, options, delayedStart, scheduler);
  }

  /**
   * The iterable is cast unchecked to FileGroup elements, so any other element type fails with a
   * ClassCastException inside the loop. Each task is added with a value of 50 and the caller's
   * delayedStart flag.
   */
  public static void scheduleAll(Iterable iterable, FileEntry entry, FileLabelManager sink,
      MessageSink options, boolean delayedStart, TaskSink scheduler) {
    for (FileGroup group : (Iterable<FileGroup>) iterable) {
      // add operations for every group
      final CvsCommand fetcher = entry.getCommand(group);
      final CommandHandler cmd;
      // A group with files gets one editors command covering all of its files (the filter passed
      // is null), while a group without files falls back to its single local file.
      if (group.hasFiles()) {
        cmd = EditorsCommand.forRevisions(group.getFilesMatching(null));
      } else {
        cmd = EditorsCommand.forRevision(group.getLocalFile());
      }
      scheduler.add(create(
          cmd, fetcher, sink, options), 50,
          delayedStart);
    }
  }

  private CompositeFetchTask(CommandHandler source, CvsCommand fetcher,
      FileLabelManager sink, MessageSink options) {
    Preconditions.checkNotNull(source);
    Preconditions.checkNotNull(fetcher);
    Preconditions.checkNotNull(sink);
    Preconditions.checkNotNull(options);

    this.source = source;
    this.fetcher = fetcher;
    this.sink = sink;
    this.options = options;
  }

  /**
   * Returns whatever the command's execute reports; CancelException and any other exception still
   * pass through the finally block.
   */
  public boolean test(final DoubleHandler handler, final Job job, ExecutionContext context)
      throws CancelException {
    final ForwardingWriter forwarder = new ForwardingWriter(options);
    final ListValueWriter labeller = new ListValueWriter(sink);

    // register the message listeners for the duration of the command
    final ListenerRegistry3 listeners = fetcher.getListenerSet();
    // Both writers must be registered before execute so they receive every message; they are
    // removed in reverse order afterwards so a later run on the same command does not report
    // twice.
    listeners.addListener(forwarder);
    listeners.addListener(labeller);
    try {
      return fetcher.execute(source, handler, job, context);
    } finally {
      listeners.removeListener(labeller);
      listeners.removeListener(forwarder);

      // The clearing runnable is handed to the event dispatch thread instead of running here,
      // because test runs on the worker thread.
      EdtUtils.runOnEdt(new ClearRunnable(this));
    }
  }
}
