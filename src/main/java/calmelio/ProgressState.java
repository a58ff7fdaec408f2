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
     * Marks the job busy, that is cancellable (true), or not, as the command runner does when its
     * work starts; a job that starts is not stopped, a stop stays until then.
     */
    public void setBusy(boolean busy) {
        if (busy) {
            // False leaves the flag alone, so a pending stop is kept.
            stopped = false;
        }
    }

    /**
     * The job has finished.
     */
    public void stop() {
        // Sets the same flag as execute(), so isStopped cannot tell a finished job from one the
        // user stopped.
        stopped = true;
    }

    /**
     * The user asked to stop the job.
     */
    public void execute() {
        stopped = true;
    }
}
