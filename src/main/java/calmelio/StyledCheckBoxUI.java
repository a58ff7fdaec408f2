/*
 * A Windows checkbox UI shared by all checkboxes that skips the focus rectangle for disabled ones
 * and otherwise draws it dotted, slightly enlarged.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsCheckBoxUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Checkbox UI that paints the focus rectangle only while the checkbox is enabled.
 */
public class StyledCheckBoxUI extends WindowsCheckBoxUI {
  /**
   * One instance serves every component, so per-component state lasts only for one paint.
   */
  private static final StyledCheckBoxUI instance = new StyledCheckBoxUI();
  private boolean enabledState;

  public static ComponentUI createUI(final JComponent c) {
    return instance;
  }

  @Override
  public synchronized void paint(final Graphics g, final JComponent c) {
    // paintFocus gets no component, so paint records its enabled flag first; synchronized keeps
    // concurrent paints from overwriting it.
    enabledState = c.isEnabled();
    super.paint(g, c);
  }

  protected void paintFocus(final Graphics g, final Rectangle t, final Dimension d) {
    if (!enabledState) {
      return;
    }
    g.setColor(getFocusColor());
    DottedBorder.drawDottedRect(g, t.x - 2, t.y - 1, t.width + 2, t.height + 2);
  }
}
