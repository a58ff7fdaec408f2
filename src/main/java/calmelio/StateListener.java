package calmelio;

/**
 * Interface for listeners of state changes.
 */
public interface StateListener {

  /**
   * Called when the state changes.
   * @param locks
   *   the changed lock counter.
   * @param added
   *   flag passed along with the change.
   */
  void onStateChanged(LockCounter locks, boolean added);
}
