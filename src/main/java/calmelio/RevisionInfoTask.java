package calmelio;

/**
 * Reads the log of a group's files with the group's command. The parsed logs go to the value
 * listeners of that command; the command's own output is not forwarded to the message view.
 */
public final class RevisionInfoTask implements Action3 {
    private final CommandHandler source;
    private final CvsCommand command;

    /**
     * Callers only ever hold the Action3 interface; the constructor stays private.
     */
    public static Action3 create(CommandHandler source, CvsCommand command) {
        return new RevisionInfoTask(source, command);
    }

    private RevisionInfoTask(CommandHandler source, CvsCommand command) {
        // Both are required here, so test never runs with a missing command or source.
        Preconditions.checkNotNull(source);
        Preconditions.checkNotNull(command);
        this.source = source;
        this.command = command;
    }

    @Override
    public boolean test(DoubleHandler handler, Job job, ExecutionContext context) throws CancelException {
        // The result is whatever the command reports for the source.
        return command.execute(source, handler, job, context);
    }
}
