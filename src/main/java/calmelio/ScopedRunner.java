/*
 * Runs a command with a log handler attached only for the duration of the call.
 */
package calmelio;

public final class ScopedRunner implements Action3 {
  private final CommandHandler config;
  private final CvsCommand executor;

  private final Controller context;

  public ScopedRunner(
    final CommandHandler config,
    final CvsCommand command,
    final Controller context
  ) {
    this.config = Preconditions.checkNotNull(config);
    executor = Preconditions.checkNotNull(command);
    this.context = Preconditions.checkNotNull(context);
  }

  @Override
  public boolean test(final DoubleHandler progress, final Job job, final ExecutionContext executionContext)
    throws CancelException {
    // A fresh handler is added on each call and removed in finally, so it is detached even when
    // execute throws or is cancelled.
    final LogActionHandler logHandler = new LogActionHandler(context);

    final ListenerRegistry3 registry = executor.getListenerSet();
    registry.addListener(logHandler);

    try {
      return executor.execute(config, progress, job, executionContext);
    }
    finally {
      registry.removeListener(logHandler);
    }
  }
}
