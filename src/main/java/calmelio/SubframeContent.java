package calmelio;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * What a subframe shows: its body, menu bar and toolbar, and the hooks the frame calls while it is
 * shown and closed.
 */
public interface SubframeContent
{
  void attach(SubFrame frame);

  JComponent getComponent();

  JMenuBar getMenuBar();

  JComponent createToolBar();

  void show();

  void prepare();

  /**
   * Returns whether the frame may close; enforced is passed in by the caller.
   */
  boolean canClose(boolean enforced);

  void dispose();
}
