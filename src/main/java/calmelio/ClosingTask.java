package calmelio;

/**
 * Closes a repository dialog as confirmed once its connection has been verified.
 */
final class ClosingTask implements Runnable {
    private final RepositoryDialog dialog;

    ClosingTask(RepositoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Posted only after the connection check succeeds.
        dialog.confirm();
    }
}
