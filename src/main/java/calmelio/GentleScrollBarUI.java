package calmelio;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

/**
 * Scroll bar delegate of the Gentle look and feel.
 */
public final class GentleScrollBarUI extends MetalScrollBarUI
{
  public static ComponentUI createUI(JComponent c)
  {
    return new GentleScrollBarUI();
  }
}
