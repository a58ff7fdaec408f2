package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * Radio Button UI which uses an {@link ArmingButtonListener} instead of ButtonListener.
 */
public class RadioButtonUI extends MetalRadioButtonUI {

  /**
   * One shared UI instance serves every radio button, so per-paint state lives in a field.
   */
  private static final RadioButtonUI INSTANCE = new RadioButtonUI();
  private boolean enabledState;

  /**
   * @param b not null
   * @return INSTANCE
   */
  public static ComponentUI createUI(JComponent b) {
    return INSTANCE;
  }

  /**
   * @param b not null
   * @return an <code>ArmingButtonListener</code>
   */
  @Override
  protected BasicButtonListener createButtonListener(AbstractButton b) {
    return new ArmingButtonListener(b);
  }


  @Override
  public synchronized void paint(Graphics g, JComponent c) {
    // paint is synchronized because the shared instance stores the component's enabled state for
    // paintFocus to read during the same paint call.
    enabledState = c.isEnabled();
    super.paint(g, c);
  }

  /**
   * {@inheritDoc}
   * This implementation does not paint the focus if the control is disabled.
   */
  @Override
  protected void paintFocus(Graphics g, Rectangle t_r, Dimension size) {
    if (!enabledState) {
      return;
    }
    g.setColor(getFocusColor());
    // The focus rectangle is 1 pixel taller on Java 1.5 and later, and 2 pixels taller before
    // that.
    final int dhei = JavaVersion.isJava15OrLater() ? 1 : 2;
    DottedBorder.drawDottedRect(g, t_r.x - 2, t_r.y - 1, t_r.width + 2, t_r.height + dhei);
  }

}
