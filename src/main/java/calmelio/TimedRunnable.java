package calmelio;

/**
 * Shows the text and icon a status label stored from any thread, once the delay has passed.
 */
final class TimedRunnable extends TimedTask {
    final StatusLabel owner;

    TimedRunnable(StatusLabel owner, int delay, boolean restartOnSchedule) {
        super(delay, restartOnSchedule);
        this.owner = owner;
    }

    @Override
    protected void onTimer() {
        // This runs on the event thread because TimedTask fires through a Swing Timer.
        owner.applyPending();
    }
}
