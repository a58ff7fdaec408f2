package calmelio;

/**
 * Hands each task to a window's job queue (its {@link ListenerRegistry}), which runs it in turn.
 */
final class RunnerAdapter implements ChangeHandler {
    private final ListenerRegistry jobRunner;

    RunnerAdapter(ListenerRegistry jobRunner) {
        this.jobRunner = Preconditions.checkNotNull(jobRunner);
    }

    @Override
    public void handle(Task task) {
        // The task is only queued; when and in what order it runs is up to the registry.
        jobRunner.addListener(task);
    }
}
