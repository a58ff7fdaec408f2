package calmelio;

/**
 * Refreshes a status label once its delay has passed, so that bursts of stored values show once.
 */
final class StatusRefreshTask extends TimedTask {
    final StatusLabel2 owner;

    StatusRefreshTask(StatusLabel2 owner, int delay, boolean restartOnSchedule) {
        super(delay, restartOnSchedule);
        this.owner = owner;
    }

    @Override
    protected void onTimer() {
        // Runs once the delay has passed, so values stored meanwhile appear together in one
        // refresh.
        owner.refresh();
    }
}
