/*
 * Runs a CommandHandler through a CvsCommand while a writer forwarding to the message sink and a
 * consumer forwarding to the event are registered on its listener set.
 */
package calmelio;

/**
 * Executes a generic command.
 */
public final class CommandRunner2 implements Action3 {
  private final CommandHandler command;
  private final CvsCommand context;
  private final MessageSink sink;

  public CommandRunner2(CommandHandler command, CvsCommand executor,
                       MessageSink sink) {
    Preconditions.checkNotNull(command);
    Preconditions.checkNotNull(executor);
    Preconditions.checkNotNull(sink);
    this.command = command;
    this.context = executor;
    this.sink = sink;
  }

  @Override
  public boolean test(DoubleHandler event, Job job, ExecutionContext executionContext) throws CancelException {
    ForwardingWriter writer = new ForwardingWriter(sink);
    ForwardingConsumer consumer = new ForwardingConsumer(event);
    ListenerRegistry3 listeners = context.getListenerSet();
    listeners.addListener(writer);
    listeners.addListener(consumer);
    // The result is whatever execute returns; both listeners are removed in reverse order in
    // finally, so they are gone even after a failure or a CancelException.
    try {
      return context.execute(command, event, job, executionContext);
    } finally {
      listeners.removeListener(consumer);
      listeners.removeListener(writer);
    }
  }
}
