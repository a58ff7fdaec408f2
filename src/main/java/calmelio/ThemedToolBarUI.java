/*
 * Metal toolbar UI with three overrides. When JavaVersion.isJava15OrLater() is false, both button
 * borders become MetalButtonBorder and the container listener becomes a RolloverButtonListener.
 * Otherwise every override keeps the Metal default.
 */
package calmelio;

import java.awt.event.ContainerListener;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

public final class ThemedToolBarUI extends MetalToolBarUI {
  /**
   * Swing's UIManager calls this static factory reflectively, and each toolbar gets a new
   * instance.
   */
  public static ComponentUI createUI(JComponent component) {
    return new ThemedToolBarUI();
  }

  @Override
  protected Border createRolloverBorder() {
    if (!JavaVersion.isJava15OrLater()) {
      return MetalButtonBorder.getBorder();
    }
    return super.createRolloverBorder();
  }

  @Override
  protected Border createNonRolloverBorder() {
    if (!JavaVersion.isJava15OrLater()) {
      return MetalButtonBorder.getBorder();
    }
    return super.createNonRolloverBorder();
  }

  @Override
  protected ContainerListener createContainerListener() {
    if (!JavaVersion.isJava15OrLater()) {
      return new RolloverButtonListener(this);
    }
    return super.createContainerListener();
  }
}
