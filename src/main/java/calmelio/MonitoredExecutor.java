/*
 * Runs a status command through a CvsCommand while a listener forwards the command's output lines
 * to a MessageSink. create wraps the sink in a ForwardingWriter. test attaches that listener to
 * the executor's listener set, executes the command and detaches the listener in a finally block.
 * The listener is therefore gone whether execution returns, is cancelled or fails.
 */
package calmelio;

final class MonitoredExecutor implements Action3 {

    public static Action3 create(StatusCommand action,
                                 CvsCommand executor,
                                 MessageSink sink)
    {
        LineListener listener = new ForwardingWriter(sink);
        return new MonitoredExecutor(action, listener, executor);
    }

    private MonitoredExecutor(CommandHandler action,
                              LineListener listener,
                              CvsCommand executor)
    {
        Preconditions.checkNotNull(action);
        Preconditions.checkNotNull(executor);
        this.action = action;
        this.listener = listener;
        this.executor = executor;
    }

    private final CommandHandler action;
    private final LineListener listener;
    private final CvsCommand executor;

    //
    // From Action3
    //

    @Override
    public boolean test(DoubleHandler progress, Job job, ExecutionContext context) throws CancelException {

        ListenerRegistry3 registry = executor.getListenerSet();

        // A null listener is allowed and is simply not registered. create always supplies one.
        if (listener != null) {
            registry.addListener(listener);
        }

        try {
            return executor.execute(action,
                    progress,
                    job,
                    context);
        } finally {
            if (listener != null) {
                registry.removeListener(listener);
            }
        }
    }
}
