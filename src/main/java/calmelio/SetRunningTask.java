package calmelio;

/**
 * Enables a progress panel's cancel action while its job may still be cancelled; runs on the EDT.
 */
final class SetRunningTask implements Runnable {
    private final ProgressPanel owner;
    /**
     * True disables the cancel action; false enables it.
     */
    private final boolean cancelled;

    SetRunningTask(ProgressPanel owner, boolean cancelled) {
        this.owner = owner;
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        // Panels without a cancel button have no action to update.
        if (owner.cancelAction != null) {
            owner.cancelAction.setEnabled(!cancelled);
        }
    }
}
