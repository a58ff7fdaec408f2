/*
 * Runs a CvsCommand with the contents cache and a line-forwarding writer attached as listeners for
 * one execution. Afterwards it can expose the cached contents as a comparable file.
 */
package calmelio;

/** A wrapper for executing the given CvsCommand with some extra listeners. */

public final class TransactionalCommand implements Action3 {
    private final CommandHandler runner;
    private final ContentsCache sourceSet;
    private final CvsCommand executor;
    private final MessageSink contextProvider;

    public TransactionalCommand(CommandHandler runner, ContentsCache sourceSet, CvsCommand executor, MessageSink contextProvider) {
        Preconditions.checkNotNull(runner);
        Preconditions.checkNotNull(sourceSet);
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(contextProvider);
        this.runner = runner;
        this.sourceSet = sourceSet;
        this.executor = executor;
        this.contextProvider = contextProvider;
    }

    @Override
    public boolean test(DoubleHandler event, Job job, ExecutionContext context) throws CancelException {
        // A fresh forwarding writer is created for each call and removed again afterwards.
        ForwardingWriter lineListener = new ForwardingWriter(contextProvider);

        ListenerRegistry3 lr = executor.getListenerSet();
        lr.addListener(sourceSet);
        lr.addListener(lineListener);
        try {
            executor.setCacheHandler(sourceSet);
            return executor.execute(runner, event, job, context);
        } finally {
            lr.removeListener(lineListener);
            lr.removeListener(sourceSet);
        }
    }

    /**
     * Create a ComparedFile of the cached contents.
     *
     * @return the ComparedFile or null if the cache has no contents
     */
    public ComparedFile createSummary(StreamReaderFactory readerFactory) {
        // Returns null unless the cache reports isReadOnly; the location uses the cache's name and
        // file.
        if (!sourceSet.isReadOnly())
            return null;

        return new RepositoryLocation(sourceSet.getName(), sourceSet.getFile(), null, null, readerFactory);
    }
}
