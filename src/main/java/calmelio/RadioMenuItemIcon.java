/*
 * Stateless 10 by 10 icon shared through one instance. It draws a 6-pixel dot, inset by 2, only
 * while the menu item's model is selected, and picks the colour from the enabled and armed state.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.plaf.UIResource;

/**
 * Icon painting a dot for the selected radio button menu item.
 */
final class RadioMenuItemIcon implements Icon, UIResource
{
  private static final RadioMenuItemIcon INSTANCE = new RadioMenuItemIcon();

  public static Icon getInstance()
  {
    return INSTANCE;
  }

  private RadioMenuItemIcon()
  {
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // The component must be a JMenuItem, or the cast throws ClassCastException.
    final ButtonModel model = ((JMenuItem) c).getModel();
    if (!model.isSelected())
    {
      return;
    }
    g.setColor(MenuArrowIcon.pickColor(model.isEnabled(), model.isArmed()));
    g.fillOval(x + 2, y + 2, 6, 6);
  }

  @Override
  public int getIconWidth()
  {
    return 10;
  }

  @Override
  public int getIconHeight()
  {
    return 10;
  }
}
