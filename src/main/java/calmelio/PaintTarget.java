/*
 * Drawing surface that takes rectangles in double coordinates and supports paint, dash pattern,
 * line width with cap and join, clipping and restore.
 */
package calmelio;

import java.awt.Paint;

public interface PaintTarget {
  void drawRect(double x, double y, double width, double height);

  void setPaint(Paint paint);

  void fillRect(double x, double y, double width, double height);

  void setDash(double[] dash);

  void restore();

  void setLineWidth(double width, int cap, int join);

  void clipRect(double x, double y, double width, double height);
}
