package calmelio;

import com.sun.java.swing.plaf.windows.WindowsTextAreaUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate that makes a text area paint it's background.
 */
public final class TextAreaBackgroundUI extends WindowsTextAreaUI {
  
  /**
   * Factory that Swing calls by reflection when it installs this delegate.
   */
  public static ComponentUI createUI(JComponent c) {
    return new TextAreaBackgroundUI();
  }

  /**
   * Uses the background painting shared with the text field delegate.
   */
  protected void paintBackground(Graphics g) {
    BackgroundTextFieldUI.paintBackgroundFor(getComponent(), g);
  }
}
