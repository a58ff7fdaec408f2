/*
 * Runs an admin command source through a CvsCommand while a ForwardingWriter passes the command's
 * messages on to a given message sink. The writer is registered with the command's listener set
 * only for the duration of the call.
 */
package calmelio;

final class ListeningOperation implements Action3 {
    private final RcsAdminCommand source;
    private final CvsCommand operations;
    private final MessageSink listener;

    /**
     * All three arguments must be non-null.
     */
    public ListeningOperation(RcsAdminCommand source, CvsCommand operations, MessageSink listener) {
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(operations);
        Preconditions.checkNotNull(listener);
        this.source = source;
        this.operations = operations;
        this.listener = listener;
    }

    @Override
    public boolean test(DoubleHandler event, Job job, ExecutionContext context) throws CancelException {
        final ForwardingWriter writer = new ForwardingWriter(this.listener);
        final ListenerRegistry3 registry = this.operations.getListenerSet();
        registry.addListener(writer);
        // Starts false, though the value is returned only when execute completes normally.
        boolean status = false;
        try {
            status = this.operations.execute(this.source, event, job, context);
        }
        finally {
            registry.removeListener(writer);
        }
        return status;
    }
}
