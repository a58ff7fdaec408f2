package calmelio;

import javax.swing.JButton;

/**
 * Focuses a button of the wizard page when run.
 */
class ButtonFocusTask implements Runnable {
  final WizardPage page;
  final JButton button;
  ButtonFocusTask(WizardPage page, JButton button) { this.page = page; this.button = button; }
  @Override
  public void run() {
    // This only asks for the focus within the window, and the request may be refused.
    button.requestFocusInWindow();
  }
}
