package calmelio;

/**
 * Shows the latest progress and message of a progress panel in its bar and label; runs on the
 * EDT.
 */
final class ProgressPanelUpdate implements Runnable {
    private final ProgressPanel owner;

    ProgressPanelUpdate(ProgressPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Values are read under the owner's lock, since the job writes them from its thread.
        synchronized (owner) {
            // Clamped to 0..1 and scaled to the bar's 0..100, so 0.456 shows as 45.
            owner.progressBar.setValue((int) (RangeUtils.clampDouble(0.0D, owner.progress, 1.0D) * 100.0D));
            // No message yet keeps the initial text.
            if (owner.message != null) {
                owner.messageLabel.setText(owner.message);
            }
        }
    }
}
