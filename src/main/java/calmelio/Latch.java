package calmelio;

/**
 * This is a latch that can be opened exactly once and stays open
 * after that.
 * <p>
 * As long as the latch is closed, it is possible to wait.
 * When it is finally opened, all threads are notified.
 */
public final class Latch {

  public Latch(boolean state) {
    // The latch can be created already open. Then await never blocks.
    this.opened = state;
  }


  /**
   * Whether the latch is open or closed.
   */
  private boolean opened;

  /**
   * Opens the latch and notifies all threads.
   */
  public synchronized void open() {
    if (opened) {
      return;
    }
    opened = true;
    // open is idempotent. Only the first call notifies the waiting threads.
    notifyAll();
  }

  /**
   * Waits until the latch is opended.
   */
  public synchronized void await() {
    while (!opened) {
      try {
        // Interrupts are swallowed, so await returns only after open and the interrupt status is
        // lost.
        wait();
      } catch (InterruptedException ex) {
        // continue waiting
      }
    }
  }
}
