package calmelio;

/**
 * Contains data required to execute a job.
 */
public interface JobContext {
    /**
     * Supplies everything a job reads; execute runs a command in this repository and reports
     * whether it succeeded.
     */
    TreeNode2 getSession();
    FileRoot getConfig();
    SettingsSource getCache();

    MessageSink getFileFactory();
    SelectionHandler5 getRepository();

    /**
     * Executes a CVS command in the context of this repository.
     *
     * @param handler the command handler
     * @param selection the selection
     * @param listener the job
     * @param waiter the execution context
     * @return if the command was successful
     * @throws CancelException
     */
    boolean execute(CommandHandler handler, DoubleHandler selection, Job listener, ExecutionContext waiter)
            throws CancelException;

    /**
     * Creates a request factory for the given context.
     *
     * @param context the context
     * @return a request factory
     */
    RequestFactory2 getLookup(SelectionHandler5 context);

    CacheKey getResult();
}
