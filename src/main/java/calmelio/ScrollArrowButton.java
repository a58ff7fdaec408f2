/*
 * Focusless arrow button for a scroll bar, pointing NORTH, SOUTH, WEST or EAST. It is sized from
 * one width value and one pixel thinner along the arrow's axis. paint has the injected painter
 * draw the background, then draws a chevron three pixels thick whose size follows the button's
 * size.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class ScrollArrowButton extends JButton
{
  public ScrollArrowButton(int direction, int width, boolean freeStanding, ButtonBackgroundPainter injector)
  {
    painter = injector;
    setFocusable(false);
    setRequestFocusEnabled(false);
    setBackground(UIManager.getColor("control"));
    thumbHighlight = UIManager.getColor("ScrollBar.thumbHighlight");
    this.direction = direction;
    size = width;
  }

  /**
   * For a size of 15, NORTH and SOUTH give 15x14, WEST and EAST give 14x15, and any other
   * direction gives 0x0.
   */
  public Dimension getMinimumSize()
  {
    if(direction == NORTH)
    {
      return new Dimension(size, size - 1);
    }
    else if(direction == SOUTH)
    {
      return new Dimension(size, size - 1);
    }
    else if(direction == WEST)
    {
      return new Dimension(size - 1, size);
    }
    else if(direction == EAST)
    {
      return new Dimension(size - 1, size);
    }
    else
    {
      return new Dimension(0, 0);
    }
  }

  public Dimension getMaximumSize()
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public Dimension getPreferredSize()
  {
    return getMinimumSize();
  }

  public void paint(Graphics arg0)
  {
    Graphics2D g2 = (Graphics2D)arg0;

    // The enabled state is read from the parent rather than the button, so painting needs a
    // parent.
    boolean enabled = getParent().isEnabled();
    boolean pressed = getModel().isPressed();

    final int width = getWidth();
    final int height = getHeight();

    Color color = enabled
      ? GraphicsUtil.adjustSaturationAndBrightness(thumbHighlight, 1.0, 0.5)
      : MetalLookAndFeel.getControlDisabled();

    // The background goes first so the arrow is drawn over it; the flag is true for the vertical
    // directions.
    painter.paintBackground(g2, width, height, direction == NORTH || direction == SOUTH, pressed);

    final int s = 3;
    // Arm length of the chevron; for a 15x14 button, (15 + 14) / 4 - 4 = 3.
    int e = (width + height) / 4 - 4;

    g2.setColor(color);

    // Trace for 15x14: the centre column is 7 and the first span runs from 4 to 6. The first loop
    // draws spans three long that step one pixel outward and downward per column, drawing the
    // centre only once when i is 0. y then drops by 2, and the second loop shrinks the spans from
    // both ends until they vanish, tapering the two ends.
    if(direction == NORTH)
    {
      final int d = (width - 1) / 2;
      int i = 0;
      int x = (height - e - 3) / 2;
      int y = x + s - 1;

      while(i < e)
      {
        GraphicsUtil.fillVerticalSpan(g2, d - i, x, y);

        if(i > 0)
        {
          GraphicsUtil.fillVerticalSpan(g2, d + i, x, y);
        }

        ++x;
        ++y;
        ++i;
      }

      y -= 2;

      while(y >= x)
      {
        GraphicsUtil.fillVerticalSpan(g2, d - i, x, y);
        GraphicsUtil.fillVerticalSpan(g2, d + i, x, y);
        ++x;
        --y;
        ++i;
      }
    }
    else if(direction == SOUTH)
    {
      final int d = (width - 1) / 2;
      int i = 0;
      int x = (height + e - 3) / 2;
      int y = x + s - 1;

      while(i < e)
      {
        GraphicsUtil.fillVerticalSpan(g2, d - i, x, y);

        if(i > 0)
        {
          GraphicsUtil.fillVerticalSpan(g2, d + i, x, y);
        }

        --x;
        --y;
        ++i;
      }

      x += 2;

      while(y >= x)
      {
        GraphicsUtil.fillVerticalSpan(g2, d - i, x, y);
        GraphicsUtil.fillVerticalSpan(g2, d + i, x, y);
        ++x;
        --y;
        ++i;
      }
    }
    else if(direction == WEST)
    {
      final int d = (height - 1) / 2;
      int i = 0;
      int x = (width - e - 3) / 2;
      int y = x + s - 1;

      while(i < e)
      {
        GraphicsUtil.fillHorizontalSpan(g2, x, y, d - i);

        if(i > 0)
        {
          GraphicsUtil.fillHorizontalSpan(g2, x, y, d + i);
        }

        ++x;
        ++y;
        ++i;
      }

      y -= 2;

      while(y >= x)
      {
        GraphicsUtil.fillHorizontalSpan(g2, x, y, d - i);
        GraphicsUtil.fillHorizontalSpan(g2, x, y, d + i);
        ++x;
        --y;
        ++i;
      }
    }
    else if(direction == EAST)
    {
      final int d = (height - 1) / 2;
      int i = 0;
      int x = (width + e - 3) / 2;
      int y = x + s - 1;

      while(i < e)
      {
        GraphicsUtil.fillHorizontalSpan(g2, x, y, d - i);

        if(i > 0)
        {
          GraphicsUtil.fillHorizontalSpan(g2, x, y, d + i);
        }

        --x;
        --y;
        ++i;
      }

      x += 2;

      while(y >= x)
      {
        GraphicsUtil.fillHorizontalSpan(g2, x, y, d - i);
        GraphicsUtil.fillHorizontalSpan(g2, x, y, d + i);
        ++x;
        --y;
        ++i;
      }
    }
  }

  private final Color thumbHighlight;
  private final int size;
  private final int direction;
  private final ButtonBackgroundPainter painter;
}
