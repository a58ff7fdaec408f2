package calmelio;

import javax.swing.SwingUtilities;

/**
 * Refreshes a TreeTableSelection later on the event thread; a burst of selection events before
 * that call causes one refresh.
 */
final class CoalescedRunner implements Runnable {

  private final TreeTableSelection owner;
  private boolean scheduled;

  CoalescedRunner(TreeTableSelection owner) {
    this.owner = owner;
  }

  synchronized void schedule() {
    if (scheduled)
      return;
    // The flag stays set until run() starts, so further calls in the burst post nothing.
    scheduled = true;
    SwingUtilities.invokeLater(this);
  }

  @Override
  public void run() {
    synchronized (this) {
      // Cleared before the refresh, so an event during refresh schedules one more pass.
      scheduled = false;
    }
    owner.refresh();
  }
}
