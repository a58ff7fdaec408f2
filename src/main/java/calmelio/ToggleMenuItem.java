/*
 * Checkable action bound to an ObservableFlag: running it flips the flag and resets the callback,
 * and flag changes made anywhere update the check mark through the listener registered in the
 * constructor.
 */
package calmelio;

public final class ToggleMenuItem extends TimedAction2
    implements Listener {
  /**
   * Model.
   */
  private final ObservableFlag model;

  /**
   * Callback.
   */
  private final Resettable listener4;

  public ToggleMenuItem(
      Resettable listener, ObservableFlag model) {
    this.listener4 = Preconditions.checkNotNull(listener);
    this.model = Preconditions.checkNotNull(model);

    setEnabled(true);
    setSelectable(true);
    setChecked(model.getFlag());
    model.addListener(this);
  }

  @Override
  public void run3() {
    model.setFlag(!model.getFlag());
    listener4.reset();
  }

  @Override
  public void flagChanged(ObservableFlag flag) {
    setChecked(model.getFlag());
  }
}
