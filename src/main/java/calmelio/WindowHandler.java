/*
 * Relays the window events of a ModalDialog2 to the dialog and to WindowActivationTracker. Opening
 * calls onShow, closing calls onCancel and closed calls unregister; activation changes go to the
 * tracker. Exceptions from the dialog's callbacks go to Preconditions.handleException instead of
 * propagating out of the listener.
 */
package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This is a listener for <code>ModalDialog2</code>.
 */
class WindowHandler extends WindowAdapter {

  final ModalDialog2 target;

  /**
   * @param target not null
   */
  WindowHandler(ModalDialog2 target) {
    this.target = target;
  }

  @Override
  public void windowOpened(WindowEvent e) {
    try {
      target.onShow();
    } catch (final Exception ex) {
      Preconditions.handleException(ex);
    }
  }

  @Override
  public void windowClosing(WindowEvent e) {
    try {
      target.onCancel();
    } catch (final Exception ex) {
      Preconditions.handleException(ex);
    }
  }

  @Override
  public void windowClosed(WindowEvent e) {
    try {
      target.unregister();
    } catch (final Exception ex) {
      Preconditions.handleException(ex);
    }
    // Runs outside the try, so the tracker learns of the deactivation even when unregister throws.
    WindowActivationTracker.getInstance().windowDeactivated(target);
  }

  @Override
  public void windowActivated(WindowEvent e) {
    WindowActivationTracker.getInstance().windowActivated(target);
  }

  @Override
  public void windowDeactivated(WindowEvent e) {
    WindowActivationTracker.getInstance().windowDeactivated(target);
  }
}
