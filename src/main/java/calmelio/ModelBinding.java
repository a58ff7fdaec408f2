package calmelio;

/**
 * Run after each refresh of the three-way view: updates the tracked editors (focusing the first
 * enabled one the first time) and then runs the callback, if there is one.
 */
final class ModelBinding implements Runnable {

  private final FocusCycler focus;
  private final Runnable callback;

  ModelBinding(ComponentFocusTracker tracker, Runnable callback) {
    this.focus = new FocusCycler(tracker);
    this.callback = callback;
  }

  public void run() {
    // Focus is updated before the callback runs.
    focus.update();
    // The callback is optional; without one only the focus is updated.
    if (callback != null) {
      callback.run();
    }
  }
}
