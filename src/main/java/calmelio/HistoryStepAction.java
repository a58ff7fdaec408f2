package calmelio;

/**
 * The back or forward button of the help window.
 */
final class HistoryStepAction extends TimedAction2 {
  private final HelpNavigator navigator;
  private final int delta;

  HistoryStepAction(HelpNavigator navigator, String name, int delta) {
    super(name);
    this.navigator = navigator;
    this.delta = delta;
  }

  @Override
  public void run3() {
    // -1 steps back, 1 forward; past either end nothing happens.
    navigator.step(delta);
  }
}
