package calmelio;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * Menu delegate of the Gentle look and feel.
 */
public final class MenuUI extends BasicMenuUI
{
  /**
   * Swing's look-and-feel lookup calls this. Each component gets its own delegate.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new MenuUI();
  }
}
