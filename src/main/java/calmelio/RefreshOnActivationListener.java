/*
 * Reacts to property changes whose old and new values are windows. Each value is mapped to its
 * top-level ManagedFrame's view model and compared with the target's host. Leaving the host stamps
 * a static deactivation time that every instance shares. Returning to the host calls refresh,
 * unless any of these holds: no deactivation has happened since this listener's last activation,
 * the refresh type is NEVER, or the watcher is off and the timing test rejects the activation.
 * Subclasses supply the refresh, its type and whether timing is checked.
 */
package calmelio;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class RefreshOnActivationListener implements PropertyChangeListener {
    protected static final Logger2 LOG = ServiceRegistry.getLogger(
            "sc.frame.activation");
    /**
     * Static, so a deactivation seen by any listener counts for all of them.
     */
    private static long lastDeactivationTime;
    private final SubframeRegistry target;
    private final FileWatcher settings;
    /**
     * Kept per instance and compared with the shared deactivation time, so one deactivation leads
     * to at most one refresh attempt per listener.
     */
    private long lastActivationTime;

    protected abstract boolean shouldCheckTiming();

    protected abstract void refresh();

    protected abstract DeactivationPolicy getRefreshType();

    public RefreshOnActivationListener(SubframeRegistry target,
            FileWatcher settings) {
        this.target = Preconditions
                .checkNotNull(target);
        this.settings = Preconditions
                .checkNotNull(settings);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // An event that does not land on the host matters only when it leaves the host.
        if (resolveRoot(event.getNewValue()) != this.target.getHost()) {
            if (resolveRoot(event.getOldValue()) == this.target.getHost()) {
                LOG.debug(
                        "Deactivated " + this.target.getHost() + " via "
                                + event.getOldValue());
                lastDeactivationTime = System.currentTimeMillis();
            }
            return;
        }
        if (resolveRoot(event.getOldValue()) != this.target.getHost()
                && resolveRoot(event.getNewValue()) == this.target.getHost()) {
            LOG.debug("Activated " + this.target.getHost());
            // Starts at 0, so the first activation after any deactivation gets past this test.
            if (this.lastActivationTime >= lastDeactivationTime) {
                LOG.debug(
                        "No deactivation to external detected for "
                                + this.target.getHost());
                return;
            }
            if (getRefreshType() == DeactivationPolicy.NEVER) {
                LOG.debug("No refresh type set");
                return;
            }
            // Stamped before the timing test, so an activation rejected as too soon still uses up
            // that deactivation.
            this.lastActivationTime = System.currentTimeMillis();
            // An enabled watcher always refreshes. A disabled one refreshes only when timing is
            // checked, a deactivation has been seen, and isTooSoon is false.
            if (!this.settings.isEnabled() && (!shouldCheckTiming()
                    || lastDeactivationTime == 0L || isTooSoon(
                    this.lastActivationTime))) {
                LOG.debug(
                        "Activation time too short for " + this.target.getHost());
                return;
            }
            refresh();
        }
    }

    private ManagedFrame resolveRoot(Object source) {
        if (source == null) {
            return null;
        }
        // Climbs from each window to its parent up to the top, so a window parented by the host
        // frame resolves to the same host.
        while (source instanceof Window
                && ((Window) source).getParent() != null) {
            source = ((Window) source).getParent();
        }
        if (source instanceof ManagedFrame) {
            return ((ManagedFrame) source).createViewModel();
        }
        return null;
    }

    private boolean isTooSoon(long timestamp) {
        if (getRefreshType() == DeactivationPolicy.IMMEDIATELY) {
            return false;
        }
        Preconditions.checkTrue(getRefreshType() == DeactivationPolicy.AFTER_SECONDS);
        // For AFTER_SECONDS, under 5000 ms since deactivation counts as too soon; for example,
        // deactivated at 10000 and reactivated at 13000 gives 3000, so no refresh. Any other type
        // fails the check above.
        return (timestamp - lastDeactivationTime) < 5000;
    }
}
