package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints nothing and only takes up space, for aligning menu item texts.
 */
final class EmptyIcon implements Icon
{
  private final int height;
  private final int width;

  /**
   * Height comes before width, unlike most size arguments.
   */
  EmptyIcon(int height, int width)
  {
    this.height = height;
    this.width = width;
  }

  /**
   * Paints nothing, so only the size counts in the layout.
   */
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
  }

  @Override
  public int getIconWidth()
  {
    return width;
  }

  @Override
  public int getIconHeight()
  {
    return height;
  }
}
