/*
 * Runs a CVS command through the manager while temporarily attaching two listeners: one forwards
 * output to the sink and one forwards progress to the directed command.
 */
package calmelio;

final class ScopedExecutor implements Action3 {
    private final CommandHandler context;

    private final CvsCommand manager;

    private final MessageSink sink;

    public ScopedExecutor(CommandHandler context, CvsCommand manager,
                          MessageSink sink) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(manager);
        Preconditions.checkNotNull(sink);
        this.context = context;
        this.manager = manager;
        this.sink = sink;
    }

    @Override
    public boolean test(DoubleHandler directedCommand,
            Job job, ExecutionContext context) throws CancelException {
        ForwardingWriter scoped = new ForwardingWriter(this.sink);
        ForwardingConsumer progress = new ForwardingConsumer(directedCommand);
        this.manager.getListenerSet().addListener(scoped);
        this.manager.getListenerSet().addListener(progress);
        try {
            boolean result;
            if (this.manager.execute(this.context, directedCommand, job,
                    context)) {
                result = true;
            } else {
                result = false;
            }

            return  result;
        } finally {
            this.manager.getListenerSet().removeListener(progress);
            this.manager.getListenerSet().removeListener(scoped);
        }
    }
}
