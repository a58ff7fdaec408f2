/*
 * launch queues a launcher on the listener registry, wrapping an rlog command for the target's
 * entry. When run through test, it registers itself and a message filter on the executor's
 * listener set for the length of the command. Each file the command reports therefore arrives in
 * accept, which opens a log window for it using the stripped prefix.
 */
package calmelio;

/**
 * Runs rlog for a target and opens the log window for each file reported back by the command.
 */
public final class CommandLauncher implements ValueConsumer, Action3
{
    private final CommandHandler source;

    private final String prefix;

    private final CvsTarget settings;

    private final ListenerRegistry listener;

    public static void launch(CvsTarget settings, String prefix,
        ListenerRegistry listener)
    {
        CommandHandler handler = new RlogCommand2(settings.getEntry());
        listener.addListener(new CommandLauncher(handler, settings, listener,
                prefix));
    }

    private CommandLauncher(CommandHandler source, CvsTarget settings,
        ListenerRegistry listener, String prefix)
    {
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(settings);
        Preconditions.checkNotNull(listener);
        this.source = source;
        // A single leading dash is removed, so "-r1.2" becomes "r1.2", and null stays null.
        this.prefix = stripDash(prefix);
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public boolean test(DoubleHandler context, Job progress,
        ExecutionContext target) throws CancelException
    {
        CvsCommand command = settings.getExecutor();
        LineListener km = MessageFilterLog.create(settings.getOptions());
        ListenerRegistry3 registry = command.getListenerSet();
        registry.addListener(this);
        registry.addListener(km);
        try
        {
            return command.execute(source, context, progress, target);
        }
        finally
        {
            // Both listeners are removed even when the command fails or is cancelled, so later
            // commands on the same executor no longer report to this launcher.
            registry.removeListener(km);
            registry.removeListener(this);
        }
    }

    @Override
    public void accept(Object file)
    {
        try
        {
            LogWindow.open((RepositoryFile) file, settings, listener,
                prefix);
        }
        catch (Exception e)
        {
            // The exception is handled here instead of propagating out of accept, so one file
            // failing to open does not stop the calls for later files.
            Preconditions.handleException(e);
        }
    }

    private static String stripDash(String value)
    {
        if (null == value) return null;

        // Only one dash is removed: "--x" becomes "-x".
        if (!value.startsWith("-")) return value;

        return value.substring("-".length());
    }
}
