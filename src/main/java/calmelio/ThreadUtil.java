package calmelio;

public final class ThreadUtil {

  /**
   * Causes the calling thread to wait (using <code>wait</code>) on the given
   * object until it is notified or interrupted.
   */
  public static void waitOn(final Object object) {
    synchronized (object) {
      try {
        // Called without a loop, so a spurious wakeup or an interrupt returns early; the interrupt
        // is swallowed.
        object.wait();
      }
      catch (InterruptedException ex) {
      }
    }
  }

  /**
   * Sleeps a thread for the given number of seconds, ignoring any
   * InterruptedException.
   */
  public static void sleepSeconds(double seconds) {
    try {
      // Rounded to milliseconds. For example, 1.5 gives 1500. An interrupt ends the sleep
      // silently.
      Thread.sleep(RoundingUtil.roundToInt(seconds * 1000));
    }
    catch (InterruptedException ex) {
    }
  }

}
