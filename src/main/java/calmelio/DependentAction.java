/*
 * Action whose enabled state needs both its own flag and an active state tracker. The tracker is
 * built over the target with this action as callback. run re-evaluates enablement, and run3 asks
 * the tracker to apply.
 */
package calmelio;

public final class DependentAction extends TimedAction2 implements Callback4 {
    private final LinkedNeighborFinder stateTracker;
    private boolean enabledFlag;

    public DependentAction(SelectionTracker target) {
        // The flag starts false, so this first update leaves the action disabled until
        // setEnabledFlag(true) is called.
        this.stateTracker = new LinkedNeighborFinder(target, this);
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
