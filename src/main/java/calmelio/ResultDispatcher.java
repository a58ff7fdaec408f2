package calmelio;

/**
 * Hands each task to a new background queue instead of handling it on the calling thread.
 */
class ResultDispatcher implements ChangeHandler {
    final SettingsLoader loader;

    ResultDispatcher(SettingsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handle(Task task) {
        (new RunnableQueue()).enqueue(new TaskRunnable2(task));
    }
}
