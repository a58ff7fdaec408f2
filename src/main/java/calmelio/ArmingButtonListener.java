/*
 * Keeps a push button's armed state tied to the pointer being over it, on top of the standard
 * Swing button listener. Each override first sets the button model's armed flag and then lets the
 * base listener do its usual handling. Entering arms the button only when no mouse button is held
 * down. Leaving, or being removed from the component hierarchy, disarms it, and a release re-arms
 * it only if the pointer is still inside.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * A listener for push buttons that only arms them while the mouse is within the button.
 */
public final class ArmingButtonListener extends BasicButtonListener {
  public ArmingButtonListener(AbstractButton button) {
    super(button);
  }

  @Override public void mouseEntered(MouseEvent e) {
    // The armed flag is set before the base handler runs, so that handler already sees the new
    // state.
    setArmed2(!isButtonDown(e), e.getSource());
    super.mouseEntered(e);
  }

  @Override public void mouseExited(MouseEvent e) {
    setArmed2(false, e.getSource());
    super.mouseExited(e);
  }

  @Override public void mouseReleased(MouseEvent e) {
    // Uses the release point in button coordinates, so a release outside the bounds leaves the
    // button disarmed.
    setArmed2(isPressedInside(e), e.getSource());
    super.mouseReleased(e);
  }

  @Override public void propertyChange(PropertyChangeEvent e) {
    // An ancestor change whose new value is null means the button has been removed from its
    // parent, so it is disarmed.
    if (e.getNewValue() == null && "ancestor".equals(e.getPropertyName())) {
      setArmed2(false, e.getSource());
    }
    super.propertyChange(e);
  }

  private void setArmed2(boolean armed, Object source) {
    AbstractButton button = (AbstractButton) source;
    ButtonModel model = button.getModel();
    model.setArmed(armed);
  }

  private boolean isPressedInside(MouseEvent e) {
    AbstractButton button = (AbstractButton) e.getSource();
    int x = e.getX();
    int y = e.getY();
    return button.contains(x, y);
  }

  private boolean isButtonDown(MouseEvent e) {
    // Checks only the three standard mouse buttons.
    int allDown = InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK;
    return (e.getModifiersEx() & allDown) != 0;
  }
}
