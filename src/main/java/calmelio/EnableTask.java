/*
 * Runnable that sets the owner's action component to the given enabled state, and does nothing
 * while that component is null.
 */
package calmelio;

class EnableTask implements Runnable {
  final boolean enabled;
  final ProgressTarget owner;

  EnableTask(ProgressTarget pW, boolean z) {
    this.owner = pW;
    this.enabled = z;
  }

  @Override
  public void run() {
    if (owner.actionComponent != null) {
      owner.actionComponent.setEnabled(enabled);
    }
  }
}
