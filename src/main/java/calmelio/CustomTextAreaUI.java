/*
 * Swing text area UI whose background painting is handed to
 * BackgroundTextFieldUI.paintBackgroundFor, so text areas share that background drawing.
 */
package calmelio;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;

/**
 * Text area UI that delegates painting of the background.
 */
public final class CustomTextAreaUI extends BasicTextAreaUI {
  /**
   * Static factory that Swing calls for this UI class; each call returns a new instance.
   */
  public static ComponentUI createUI(JComponent component) {
    return new CustomTextAreaUI();
  }

  @Override
  protected void paintBackground(Graphics graphics) {
    BackgroundTextFieldUI.paintBackgroundFor(getComponent(), graphics);
  }
}
