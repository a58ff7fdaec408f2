/*
 * Progress display that forwards messages to a delegate DoubleHandler and sends progress values,
 * busy changes and the final finish update to the EDT through runOnEdt. The given component is
 * hidden from the start. The stop/busy state lives in a ProgressState, read and set under this
 * object's lock. The action returned by getButton is created disabled.
 */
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
  final DoubleSink bar;

  public DeferredProgressDisplay(DoubleHandler progressBar, DoubleSink button) {
    state = new ProgressState();
    // The constructor hides a Swing component, so it must run on the EDT; a null progress bar
    // fails the check before any field below is set.
    EdtUtils.assertEdt();
    delegate = Preconditions.checkNotNull(progressBar);
    bar = button;
    component = button.getComponent();
    button.getComponent().setVisible(false);
    hiddenButton = createButton();
  }


  @Override
  public boolean isCancelled() {
    synchronized (this) {
      return state.isStopped();
    }
  }


  @Override
  public void setCancelled(boolean busy) {
    synchronized (this) {
      state.setBusy(busy);
    }
    // The flag is updated under the lock first, then the UI change is queued, so isCancelled()
    // never waits for the EDT.
    EdtUtils.runOnEdt(new ProgressBusyUpdate(this, busy));
  }


  @Override
  public void execute() {
    // Stops the state first, so isCancelled() is true before the busy and finish updates are queued.
    state.stop();
    setCancelled(false);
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

  /**
   * The action wraps this display and starts disabled, so it cannot fire until something enables
   * it.
   */
  private TimedAction2 createButton() {
    TimedAction2 button = new ActionDelegate2(this);

    button.setEnabled(false);
    return button;
  }
}
