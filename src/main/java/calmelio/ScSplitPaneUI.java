package calmelio;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSplitPaneUI;

/**
 * Split pane delegate of the Gentle look and feel.
 */
public final class ScSplitPaneUI extends MetalSplitPaneUI
{
  /**
   * Swing calls this static factory when it installs the delegate; every component gets its own
   * instance.
   */
  public static ComponentUI createUI(JComponent c)
  {
    return new ScSplitPaneUI();
  }
}
