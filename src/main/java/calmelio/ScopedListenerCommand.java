/*
 * Runs a CVS command with two extra listeners attached to its listener set for the length of the
 * call. One listener wraps the message sink and the other wraps the caller's listener.
 */
package calmelio;

final class ScopedListenerCommand implements Action3 {
    private final CommandHandler host;
    private final CvsCommand context;
    private final MessageSink listenerFactory;

    public ScopedListenerCommand(CommandHandler host, CvsCommand context,
                                 MessageSink listenerFactory) {
        this.host = host;
        this.context = context;
        this.listenerFactory = listenerFactory;
    }

    @Override
    public boolean test(DoubleHandler listener, Job job, ExecutionContext context)
            throws CancelException {
        ForwardingWriter listener2 = new ForwardingWriter(listenerFactory);
        ForwardingConsumer listener3 = new ForwardingConsumer(listener);

        ListenerRegistry3 listeners = this.context.getListenerSet();

        listeners.addListener(listener2);
        listeners.addListener(listener3);

        try {
            // this.context is the command field, while the ExecutionContext parameter named
            // context is passed straight through.
            return this.context.execute(this.host, listener, job, context);
        } finally {
            // Both listeners are removed in reverse order of adding, even when execute throws, so
            // the command's listener set does not keep them.
            listeners.removeListener(listener3);
            listeners.removeListener(listener2);
        }
    }
}
