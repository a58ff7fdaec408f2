package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Checkbox icon which paints its states from a cached image sheet.
 */
final class CheckBoxIcon2 implements Icon, UIResource
{
  /** Stroke used for the border of the armed state. */
  private static final BasicStroke outlineStroke = new BasicStroke(1.5f);
  /**
   * One shared instance serves every checkbox, so the two sheet images are built at most once each
   * and reused by all components.
   */
  private static final CheckBoxIcon2 INSTANCE = new CheckBoxIcon2();

  /** Image used when no border is painted flat. (Gradient Image) */
  private BufferedImage checkImage;
  /** Image used when border is painted flat. */
  private BufferedImage flatCheckImage;

  public static Icon getInstance()
  {
    return INSTANCE;
  }


  private CheckBoxIcon2()
  {

  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    JCheckBox cb = (JCheckBox) c;

    BufferedImage image = getCheckImage(cb);

    ButtonModel buttonModel = cb.getModel();
    // Row of the sheet: 0 holds the unselected states, 1 the selected ones.
    int sheetY = buttonModel.isSelected() ? 1 : 0;
    int sheetX;
    // Column of the sheet: 0 normal, 1 disabled, 2 pressed, 3 armed; disabled wins over every
    // other model flag.
    if (!buttonModel.isEnabled())
    {
      sheetX = 1;
    }
    else
    {
      // Pressed alone is not enough: once the mouse leaves the box the model stays pressed but is
      // no longer armed, and the plain or armed tile is shown instead.
      if (buttonModel.isPressed() && buttonModel.isArmed())
      {
        sheetX = 2;
      }
      else if (buttonModel.isArmed())
      {
        sheetX = 3;
      }
      else
      {
        sheetX = 0;
      }

    }

    // Tiles are drawn at 0,0, so the origin is moved to the icon position and moved back in
    // finally, leaving the caller's Graphics as it was.
    g.translate(x, y);
    try
    {
      drawImageTile(g, c, sheetY, sheetX, image);
    }
    finally
    {
      g.translate(-x, -y);

    }

  }

  @Override
  public int getIconWidth()
  {
    return 13;
  }

  @Override
  public int getIconHeight()
  {
    return 13;
  }

  /**
   * The flat and non-flat sheets are built lazily and kept apart, because their backgrounds differ
   * (solid fill versus gradient).
   */
  private BufferedImage getCheckImage(JCheckBox cb)
  {
    if (cb.isBorderPaintedFlat())
    {
      if (flatCheckImage == null)
      {
        // Sheet is 4 tiles wide and 2 high: 52 by 26 pixels for a 13-pixel icon.
        flatCheckImage = new BufferedImage(getIconWidth() * 4, getIconHeight() * 2, BufferedImage.TYPE_INT_ARGB);
        renderStates(flatCheckImage, true);
      }
      return flatCheckImage;
    }
    else
    {
      if (checkImage == null)
      {
        checkImage = new BufferedImage(getIconWidth() * 4, getIconHeight() * 2, BufferedImage.TYPE_INT_ARGB);
        renderStates(checkImage, false);
      }
      return checkImage;
    }
  }

  private void drawImageTile(Graphics g, Component observer, int sheetY, int sheetX, BufferedImage image)
  {
    // Copies one 13 by 13 tile; for example column 2, row 1 is the source rectangle 26,13 to
    // 39,26.
    int left = sheetX * getIconWidth();
    int top = sheetY * getIconHeight();
    g.drawImage(image,
                0, 0, getIconWidth(), getIconHeight(),
                left, top, left + getIconWidth(), top + getIconHeight(),
                observer);
  }

  /**
   * Hand-draw the four states, each unselected and selected, into one sheet.
   *
   * @param image sheet to draw into
   * @param flat  Whether or not the icon is paint with a flat border.
   */
  private void renderStates(BufferedImage image, final boolean flat)
  {

    final int w = getIconWidth();
    int h = getIconHeight();
    final Rectangle bounds = new Rectangle(0, 0, w, h);

    Graphics2D g = image.createGraphics();
    try
    {
      // Visits every column and row so the sheet is complete after one pass; each tile is clipped
      // to its own 13 by 13 area so no state bleeds into its neighbour.
      for (int sheetX = 0; sheetX <= 3; sheetX++)
      {
        int left = sheetX * w;
        for (int sheetY = 0; sheetY <= 1; sheetY++)
        {
          int top = sheetY * h;
          boolean selected = sheetY == 1;
          g.translate(left, top);
          try
          {
            g.setClip(bounds);
            renderState(g, sheetX, selected, flat);
          }
          finally
          {
            g.translate(-left, -top);
          }
        }
      }
    }
    finally
    {
      g.dispose();
    }
  }

  /**
   * State uses the same column numbering as paintIcon; state 1 is treated as disabled and gets no
   * background fill.
   */
  private void renderState(Graphics2D g, final int state, final boolean selected, final boolean flat)
  {
    final boolean enabled = state != 1;
    final int x = 0;
    final int y = 0;
    // The box is drawn 12 wide with drawRect, which covers 13 pixels, filling the whole 13-pixel
    // tile.
    final int width = 12;

    /*
    * Box and background are drawn anti-aliased.
    */
    Object oldValue = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    try
    {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      drawBox(g, enabled, x, y, width);
      if (enabled)
      {
        // The fill starts one pixel inside and is one pixel smaller, so it does not paint over the
        // box outline.
        fillBackground(g, x + 1, y + 1, width - 1, state == 2, flat);
      }
    }
    finally
    {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldValue);
    }

    if (state == 3)
    {
      drawFocusBorder(g, x + 1, y + 1, width - 1);
    }

    if (selected)
    {
      // The check mark is inset by 3 on every side: a 6-pixel square starting at 3,3.
      drawCheckMark(g, enabled, x + 3, y + 3, width - 6);
    }
  }

  private void drawBox(Graphics2D g, boolean enabled, int x, int y, int size)
  {
    g.setColor(enabled ? MetalLookAndFeel.getControlDarkShadow() : MetalLookAndFeel.getControlDisabled());
    g.drawRect(x, y, size, size);
  }

  /**
   * Render the check mark into the given graphic.
   *
   * @param g       graphic to render into
   * @param enabled whether the check mark is drawn in the enabled color
   * @param x       x-pos
   * @param y       y-pos
   * @param s       content size of the check mark
   */
  private void drawCheckMark(Graphics2D g, boolean enabled, int x, int y, int s)
  {
    g.setColor(enabled ?
               UIManager.getColor("CheckBox.check") :
               MetalLookAndFeel.getControlDisabled());
    // With x=3, y=3, s=6: r=9, b=9, second=5, firstMidX=4, firstRight=5.
    final int r = x + s;
    final int b = y + s;
    final int second = y + s / 3;
    final int firstMidX = x + s / 2 - 2;
    final int firstRight = firstMidX + 1;

    // The short stroke is three lines, each one pixel lower, giving a line three pixels thick.
    g.drawLine(x, second, firstMidX, b - 3);
    g.drawLine(x, second + 1, firstMidX, b - 2);
    g.drawLine(x, second + 2, firstMidX, b - 1);

    // The long stroke starts one column to the right of the short one, so the two strokes meet at
    // the bottom and do not overlap.
    g.drawLine(firstRight, b - 2, r, y);
    g.drawLine(firstRight, b - 1, r, y + 1);
    g.drawLine(firstRight, b - 0, r, y + 2);
  }

  /**
   * Fill the background.
   *
   * @param g       Graphics
   * @param x       left edge
   * @param y       top edge
   * @param size    width and height of the filled square
   * @param pressed Whether or not pressed
   * @param flat    flat or normal
   */
  private void fillBackground(Graphics2D g, int x, int y, int size, boolean pressed, boolean flat)
  {
    //Fill background
    if (flat)
    {
      g.setColor(GentleLookAndFeel.getWindowBackground());
    }
    else
    {
      ColorUIResource startColor;
      Color endColor;
      if (pressed)
      {
        startColor = GentleLookAndFeel.getControlShadow();
        endColor = GentleLookAndFeel.getControlHighlight();
      }
      else
      {
        startColor = GentleLookAndFeel.getControl();
        endColor = GentleLookAndFeel.getControlHighlight().brighter();
      }
      g.setPaint(new GradientPaint(x, y, startColor, x + size, y + size, endColor));
    }
    g.fillRect(x, y, size, size);
  }

  private void drawFocusBorder(Graphics2D g, int x, int y, int size)
  {
    /*
    * Border painted with a shadow gradient.
    */
    Stroke oldStroke = g.getStroke();
    try
    {
      g.setStroke(outlineStroke);
      g.setPaint(GradientPainter.createShadowGradient(x, y, x + size, y + size));
      g.drawRect(x, y, size, size);
    }
    finally
    {
      g.setStroke(oldStroke);
    }
  }
}
