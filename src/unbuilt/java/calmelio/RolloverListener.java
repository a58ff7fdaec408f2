/*
 * Mouse listener that turns a button model's rollover flag on when the pointer enters and off when
 * it leaves.
 */
package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

class RolloverListener extends MouseAdapter {

  final RolloverButton button;

  RolloverListener(RolloverButton button) {
    this.button = button;
  }

  @Override
  public void mouseEntered(MouseEvent event) {
    // The flag is set on the event source, not on the stored button field. A source that is not an
    // AbstractButton makes the cast throw.
    AbstractButton abstractbutton = (AbstractButton) event.getSource();
    abstractbutton.getModel().setRollover(true);
  }

  @Override
  public void mouseExited(MouseEvent event) {
    AbstractButton abstractbutton = (AbstractButton) event.getSource();
    abstractbutton.getModel().setRollover(false);
  }
}
