package calmelio;

/**
 * Hands each task to a new background runner instead of handling it on the calling thread.
 */
class ResultDispatcher implements ChangeHandler {
    final SettingsLoader loader;

    ResultDispatcher(SettingsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handle(Task task) {
        (new BackgroundRunner()).start(new BackgroundTask(this, task));
    }
}
