package calmelio;

/**
 * A runnable that runs a focus cycler and afterwards the given runnable; the given runnable
 * is run <strong>only</strong> once.
 *
 */
public final class ChainedRunnable implements Runnable {

    private final FocusCycler delegate;
    private Runnable nextRunnable;

    public ChainedRunnable(ComponentFocusTracker tracker, Runnable runnable) {
        this.delegate = new FocusCycler(tracker);
        this.nextRunnable = runnable;
    }

    @Override
    public void run() {
        delegate.cycle();
        // The reference is cleared before running, so the runnable fires only once even if it
        // re-enters run(); the focus cycle still runs on every call.
        if (nextRunnable != null) {
            Runnable r = nextRunnable;
            nextRunnable = null;
            r.run();
        }
    }

}
