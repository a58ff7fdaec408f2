package calmelio;

import java.awt.Graphics2D;

/**
 * Paints the background of a scroll bar part (an arrow button or the thumb) over the given size.
 */
interface ButtonBackgroundPainter
{
  /**
   * Pressed paints the part as held down. Vertical gives the bar's orientation.
   */
  void paintBackground(Graphics2D g, int width, int height, boolean vertical, boolean pressed);
}
