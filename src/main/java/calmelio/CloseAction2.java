/*
 * Action that, when run, marks its refresh action as done.
 */
package calmelio;

class CloseAction2 extends TimedAction2 {
  final AbstractRefreshAction action;
  CloseAction2(AbstractRefreshAction action) { this.action = action; }
  @Override
  public void run3() {
    action.markDone();
  }
}
