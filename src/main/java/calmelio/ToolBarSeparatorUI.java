package calmelio;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * Tool bar separator delegate of the Gentle look and feel.
 */
public final class ToolBarSeparatorUI extends BasicToolBarSeparatorUI
{
  /**
   * UIManager calls this, and each separator gets its own delegate.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new ToolBarSeparatorUI();
  }
}
