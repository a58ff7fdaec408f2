package calmelio;

/**
 * Wrapper command handler that captures all text output from the wrapped command and forwards it
 * to the given message sink. The forwarding only takes place as long as the wrapped handler is
 * executed, ie. the additional listener is removed again afterwards.
 */
public final class ListenerScopedHandler implements Action3
{
    private final CommandHandler target;
    private final CvsCommand executor;
    private final MessageSink listener;

    public ListenerScopedHandler(CommandHandler target, CvsCommand executor, MessageSink listener)
    {
        Preconditions.checkNotNull(target);
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(listener);

        this.target = target;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public boolean test(DoubleHandler input, Job context, ExecutionContext callback) throws CancelException
    {
        // A fresh writer per call, so each execution removes exactly the listener it added, even
        // when calls overlap.
        ForwardingWriter writer = new ForwardingWriter(listener);

        ListenerRegistry3 registry = executor.getListenerSet();
        registry.addListener(writer);

        try
        {
            return executor.execute(target, input, context, callback);
        }
        finally
        {
            // Runs on a normal return and on CancelException or any other throw, so the sink never
            // keeps receiving output from later commands.
            registry.removeListener(writer);
        }
    }
}
