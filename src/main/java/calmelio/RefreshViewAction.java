package calmelio;

/**
 * Runs the report's command again, which collects the changes anew and rebuilds the report.
 */
final class RefreshViewAction extends TimedAction2 {
    private final Action3 command;
    private final ListenerRegistry queue;

    RefreshViewAction(FileEntryNode selection, Action3 command, ListenerRegistry queue) {
        // The selection must not be null, but it is only checked here and is never kept or used.
        Preconditions.checkNotNull(selection);
        this.command = Preconditions.checkNotNull(command);
        this.queue = Preconditions.checkNotNull(queue);
    }

    @Override
    public void run3() {
        queue.addListener(command);
    }
}
