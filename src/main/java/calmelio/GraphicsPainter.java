package calmelio;

import java.awt.Graphics;

/**
 * A Graphics painter that can paint graphics in a rectangle.
 */
public interface GraphicsPainter {

  /**
   * Paints within the given rectangle using the given horizontal and vertical alignment.
   */
  void paint(Graphics g, int x, int y, int width, int height, int align, int valign);


  void paintExtended(Graphics g, int i, int j, int x, int y, int width, int height, int align, int valign);
}
