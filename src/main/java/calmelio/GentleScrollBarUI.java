package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bar delegate of the Gentle look and feel: arrow buttons and thumb share one gradient
 * background, the thumb shows pressed while it is dragged, and a bar that is not free-standing is
 * 2 pixels narrower.
 */
public final class GentleScrollBarUI extends BasicScrollBarUI implements ButtonBackgroundPainter
{
  boolean freeStanding = true;
  int width;

  public static ComponentUI createUI(JComponent c)
  {
    return new GentleScrollBarUI();
  }

  @Override
  protected void installDefaults()
  {
    // Read before super.installDefaults; the arrow buttons created later take this width.
    width = UIManager.getInt("ScrollBar.width");
    super.installDefaults();
  }

  @Override
  protected void installListeners()
  {
    // The handler cast holds because createPropertyChangeListener returns one; a client property
    // set earlier fires no change event, so it is applied here.
    super.installListeners();
    ((ScrollBarPropertyHandler) propertyChangeListener).onFreeStandingChanged(
        scrollbar.getClientProperty("JScrollBar.isFreeStanding"));
  }

  @Override
  protected PropertyChangeListener createPropertyChangeListener()
  {
    return new ScrollBarPropertyHandler(this);
  }

  @Override
  protected TrackListener createTrackListener()
  {
    return new ScrollTrackListener(this);
  }

  @Override
  protected JButton createDecreaseButton(int orientation)
  {
    return new ScrollArrowButton(orientation, width, freeStanding, this);
  }

  @Override
  protected JButton createIncreaseButton(int orientation)
  {
    return new ScrollArrowButton(orientation, width, freeStanding, this);
  }

  @Override
  public Dimension getPreferredSize(JComponent c)
  {
    // Example: a width of 16 gives a vertical bar of 16 by 58, three widths plus 10 along its
    // length.
    return scrollbar.getOrientation() == JScrollBar.VERTICAL
        ? new Dimension(width, width * 3 + 10) : new Dimension(width * 3 + 10, width);
  }

  @Override
  protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds)
  {
    // A disabled bar or a thumb with no area gets no thumb.
    if (thumbBounds.isEmpty() || !scrollbar.isEnabled())
    {
      return;
    }
    // Moved so paintBackground draws from 0,0; moved back so later painting is unaffected.
    g.translate(thumbBounds.x, thumbBounds.y);
    paintBackground((Graphics2D) g, thumbBounds.width, thumbBounds.height,
        scrollbar.getOrientation() == JScrollBar.VERTICAL, isDragging);
    g.translate(-thumbBounds.x, -thumbBounds.y);
  }

  /**
   * A gradient across the bar, from the highlight to the thumb colour (darker when pressed),
   * framed in the thumb's dark shadow.
   */
  @Override
  public void paintBackground(Graphics2D g, int width, int height, boolean vertical, boolean pressed)
  {
    Color light = pressed ? thumbColor : thumbHighlightColor;
    // Saturation is kept; brightness drops to 0.8 when pressed, 0.9 otherwise.
    Color dark = GraphicsUtil.adjustSaturationAndBrightness(thumbColor, 1.0, pressed ? 0.8 : 0.9);
    // Vertical bars shade across their width, horizontal ones across their height.
    g.setPaint(vertical ? GraphicsUtil.createHorizontalGradient(0, width, 0, light, dark)
        : GraphicsUtil.createVerticalGradient(0, 0, height, light, dark));
    g.fillRect(0, 0, width, height);
    g.setColor(thumbDarkShadowColor);
    // width - 1 and height - 1 keep the one-pixel frame inside the filled area.
    g.drawRect(0, 0, width - 1, height - 1);
  }

  /** Whether the thumb is being dragged; read by the track listener. */
  boolean isDragging()
  {
    return isDragging;
  }

  JScrollBar getScrollBar()
  {
    return scrollbar;
  }

  @Override
  public Rectangle getTrackBounds()
  {
    // Widens Basic's protected method to public so the package can call it.
    return super.getTrackBounds();
  }

  /** Basic's track listener under a name that the package's own track listener can extend. */
  class TrackHandler extends TrackListener
  {
  }
}
