/*
 * Runnable that moves keyboard focus within its window to the owner's focus component, but only if
 * that component exists and is enabled.
 */
package calmelio;

class FocusRequestTask implements Runnable {
  final ProgressTarget owner;

  FocusRequestTask(ProgressTarget pW) {
    this.owner = pW;
  }

  @Override
  public void run() {
    if (owner.focusComponent != null && owner.focusComponent.isEnabled()) {
      owner.focusComponent.requestFocusInWindow();
    }
  }
}
