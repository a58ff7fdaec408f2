/*
 * Runnable that calls refresh on the tracker's target with the force flag.
 */
package calmelio;

class DelayedRefresh implements Runnable {
    boolean force;
    FocusSelectionTracker tracker;

    @Override
    public void run() {
        tracker.target.refresh(this.force);
    }

}
