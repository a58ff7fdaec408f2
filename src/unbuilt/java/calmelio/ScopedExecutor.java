package calmelio;

/**
 * Runs a command with a sink that receives messages only for the duration of that command.
 */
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
    public boolean execute(DoubleHandler directedCommand,
            Job job, ExecutionContext context) throws CancelException {
        ScopedSink scoped = new ScopedSink(this.sink, directedCommand);
        this.manager.getListenerRegistry().add(scoped);
        try {
            boolean result;
            if (this.manager.runCommand(this.context, directedCommand, job,
                    context)) {
                result = true;
            } else {
                result = false;
            }

            return  result;
        } finally {
            this.manager.getListenerRegistry().remove(scoped);
        }
    }
}
