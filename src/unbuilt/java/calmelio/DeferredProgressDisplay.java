package calmelio;

import javax.swing.JComponent;

/**
 * Progress display whose component starts hidden.
 */
public final class DeferredProgressDisplay implements Resettable2, DoubleHandler {

  final DoubleHandler delegate;
  final TimedAction2 hiddenButton;
  final ProgressState state;
  final JComponent component;

  /**
   * Must be constructed on the EDT. The button component starts hidden and its action starts
   * disabled.
   */
  public DeferredProgressDisplay(DoubleHandler progressBar, ComponentHolder button) {
    state = new ProgressState();
    EdtUtils.assertEdt();
    delegate = (DoubleHandler) Preconditions.checkNotNull(progressBar);
    component = button.getComponent();
    button.getComponent().setVisible(false);
    hiddenButton = createButton();
  }


  @Override
  public boolean isStopped() {
    // State is read and written under this object's lock because callers may be on other threads,
    // while UI updates are posted to the EDT.
    synchronized (this) {
      return state.isStopped();
    }
  }


  @Override
  public void setBusy(boolean busy) {
    synchronized (this) {
      state.setBusy(busy);
    }
    EdtUtils.runOnEdt(new ProgressBusyUpdate(this, busy));
  }


  @Override
  public void execute() {
    // Stops the state first, so isStopped() is true before the busy and finish updates are queued.
    state.stop();
    setBusy(false);
    EdtUtils.runOnEdt(new ProgressFinishUpdate(this));
  }

  @Override
  public void accept(double fraction) {
    EdtUtils.runOnEdt(new ProgressValueUpdate(this, fraction));
  }

  @Override
  public void setMessage(String text) {
    delegate.setMessage(text);
  }

  public TimedAction2 getButton() {
    return hiddenButton;
  }

  private TimedAction2 createButton() {
    TimedAction2 button = new ActionDelegate2(this);

    button.setEnabled(false);
    return button;
  }
}
