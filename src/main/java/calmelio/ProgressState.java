package calmelio;

/**
 * Stop state of a running job as its progress display keeps it, apart from the widgets: set by
 * the job runner, by the stop or cancel button and when the job has finished.
 */
final class ProgressState {

    private boolean stopped;

    /**
     * @return whether the job is to stop (cancelled, or finished)
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * Sets the stop flag, as the job runner does (false when work starts).
     */
    public void setBusy(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * The job has finished.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * The user asked to stop the job.
     */
    public void execute() {
        stopped = true;
    }
}
