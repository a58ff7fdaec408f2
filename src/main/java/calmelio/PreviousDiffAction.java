package calmelio;

/**
 * Moves to the previous difference. Enabled only while both the flag set from outside and the
 * tracked state are active.
 */
public final class PreviousDiffAction extends TimedAction2 implements Callback4 {
    private final PreviousRevisionFinder stateTracker;
    private boolean enabledFlag;

    public PreviousDiffAction(SelectionTracker target) {
        this.stateTracker = new PreviousRevisionFinder(target, this);
        updateEnabled();
    }

    @Override
    public void run3() {
        this.stateTracker.apply();
    }

    @Override
    public void run() {
        updateEnabled();
    }

    public void setEnabledFlag(boolean enabled) {
        this.enabledFlag = enabled;
        updateEnabled();
    }

    private void updateEnabled() {
        setEnabled(this.enabledFlag && this.stateTracker.isActive());
    }
}
