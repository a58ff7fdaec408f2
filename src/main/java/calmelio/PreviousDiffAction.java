/*
 * Action whose run3 applies the finder. It is enabled only while enabledFlag is set and the finder
 * is active, and this is re-evaluated on every run() call and on every flag change.
 */
package calmelio;

public final class PreviousDiffAction extends TimedAction2 implements Callback4 {
  private final PreviousRevisionFinder finder;
  private boolean enabledFlag;

  public PreviousDiffAction(final SelectionTracker treeController) {
    finder = new PreviousRevisionFinder(treeController, this);
    // enabledFlag is still false here, so the action starts disabled.
    updateEnabled();
  }

  @Override
  public void run3() {
    finder.apply();
  }

  @Override
  public void run() {
    updateEnabled();
  }

  public void setEnabledFlag(final boolean flag) {
    this.enabledFlag = flag;
    updateEnabled();
  }

  private void updateEnabled() {
    setEnabled(enabledFlag && finder.isActive());
  }
}
