/*
 * Shaded icon whose symbol is a short horizontal line from x 2 to x 6 at y 4.
 */
package calmelio;

import java.awt.Graphics2D;

public class LineIcon extends ShadedIcon
{

  public LineIcon()
  {
    super(0, 255);
  }

  @Override
  protected void paintSymbol(Graphics2D graphics2d)
  {
    graphics2d.drawLine(2, 4, 6, 4);
  }
}
