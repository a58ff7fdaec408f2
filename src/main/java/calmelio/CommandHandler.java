package calmelio;

/**
 * An abstract command to be performed on a selection of entries.
 */
public abstract class CommandHandler {
    /**
     * The same flag set is exposed both as StateFlags and as FlagSet, so both views always agree.
     */
    private final FlagSet registry = new FlagSet();

    /**
   * Perform the command.
   */
    public abstract boolean evaluate(EntryFilter source,
                                     ViewCallbacks target,
                                     ListenerRegistry3 errorLog,
                                     ProjectContext3 console,
                                     ProgressCallback progressSink) throws CvsException;

    /**
   * Return a description of this command.
   */
    public abstract String describe();

    protected CommandHandler() {}

    /**
     * Returns the flags of this command as StateFlags.
     */
    public final StateFlags getPolicy() {
        // Returns the live flag set, not a copy.
        return registry;
    }

    public final FlagSet getRegistry() {
        return registry;
    }
}
