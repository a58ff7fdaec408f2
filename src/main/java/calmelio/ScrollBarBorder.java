/*
 * Draws a one-pixel line in a slightly darkened scroll bar track colour, along the left edge of
 * vertical bars or the top edge of horizontal ones, and reserves that pixel through the insets.
 * One shared instance is created lazily, and every component it gets is cast to JScrollBar.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/** Border for the scroll bars. */
final class ScrollBarBorder implements Border, UIResource {

  /**
   * Get the singe instance of this border.
   * @return
   *   singleton instance.
   */
  public static Border getInstance() {
    if (instance == null) {
      instance = new ScrollBarBorder();
    }
    return instance;
  }

  private ScrollBarBorder() {
  }

  /**
   * {@inheritDoc}
   * @see Border#isBorderOpaque()
   */
  @Override
  public boolean isBorderOpaque() {
    return true;
  }

  /**
   * {@inheritDoc}
   * @see Border#paintBorder(Component, Graphics, int, int, int, int)
   */
  @Override
  public void paintBorder(final Component component, final Graphics context, final int x, final int y, final int width, final int height) {
    final JScrollBar bar = (JScrollBar) component;
    if (trackColor == null) {
      // The colour is read from UIManager on first paint and cached, keeping the saturation factor
      // at 1.0 and scaling the brightness by 0.95.
      trackColor = GraphicsUtil.adjustSaturationAndBrightness(UIManager.getColor("ScrollBar.track"), 1.0, 0.95);
    }
    context.setColor(trackColor);
    if (bar.getOrientation() == SwingConstants.VERTICAL) {
      // The line runs one pixel past the given height or width.
      GraphicsUtil.fillVerticalLine(context, x, y, height + 1);
    } else {
      GraphicsUtil.fillHorizontalLine(context, x, y, width + 1);
    }
  }

  /**
   * {@inheritDoc}
   * @see Border#getBorderInsets(Component)
   */
  @Override
  public Insets getBorderInsets(final Component component) {
    final JScrollBar bar = (JScrollBar) component;
    if (bar.getOrientation() == SwingConstants.VERTICAL) {
      // Insets are ordered top, left, bottom, right, so vertical bars get a left inset of 1 and
      // horizontal bars a top inset of 1.
      return new Insets(0, 1, 0, 0);
    } else {
      return new Insets(1, 0, 0, 0);
    }
  }

  private Color trackColor;
  private static Border instance;
}
