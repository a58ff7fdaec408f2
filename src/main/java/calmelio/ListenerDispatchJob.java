package calmelio;

import javax.swing.SwingUtilities;

/**
 * Calls the listeners of a ListenerSupport later on the event thread; changes made before that
 * call are reported once.
 */
final class ListenerDispatchJob implements Runnable {

  private final ListenerSupport owner;
  private boolean scheduled;

  ListenerDispatchJob(ListenerSupport owner) {
    this.owner = owner;
  }

  synchronized void schedule() {
    // Several changes before the run share one queued run.
    if (scheduled)
      return;
    scheduled = true;
    SwingUtilities.invokeLater(this);
  }

  @Override
  public void run() {
    synchronized (this) {
      // Cleared before the listeners run, so a change made while they run schedules another run.
      scheduled = false;
    }
    owner.invokeListeners();
  }
}
