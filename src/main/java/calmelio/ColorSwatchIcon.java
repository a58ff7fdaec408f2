/*
 * Paints a 12 by 12 pixel swatch of a settable color, which starts as black, inside a dark gray
 * border. When the color is null or not fully opaque, a two-by-two black and white checkerboard is
 * drawn first, so transparency shows through the fill.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.Icon;

final class ColorSwatchIcon implements Icon {

  private Color color;

  public ColorSwatchIcon() {
    color = Color.BLACK;
  }

  public int getIconWidth() {
    return 12;
  }

  public int getIconHeight() {
    return 12;
  }

  public void paintIcon(Component component, Graphics graphics, int x, int y) {
    Graphics2D g2 = (Graphics2D)graphics;
    Paint paint = g2.getPaint();
    int cellSize = 5;
    g2.translate(x, y);
    try {
      g2.setColor(Color.DARK_GRAY);
      // An outline from 0 to 11 covers 12 pixels, the full icon edge.
      g2.drawRect(0, 0, 11, 11);
      boolean needCheckerboard = color == null || color.getAlpha() < 255;
      if (needCheckerboard) {
        g2.setColor(Color.BLACK);
        g2.fillRect(1, 1, cellSize, cellSize);
        g2.fillRect(6, 6, cellSize, cellSize);
        g2.setColor(Color.WHITE);
        g2.fillRect(6, 1, cellSize, cellSize);
        g2.fillRect(1, 6, cellSize, cellSize);
      }
      if (color != null) {
        g2.setColor(color);
        g2.fillRect(1, 1, 10, 10);
      }
    } finally {
      // The translation is undone and the paint restored in finally, so the caller's Graphics is
      // left as it was even if painting throws.
      g2.translate(-x, -y);
      g2.setPaint(paint);
    }
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }
}
