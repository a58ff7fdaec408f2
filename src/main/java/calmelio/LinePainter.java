/*
 * Static helpers that paint one text row and its guide lines. paintRow fills the margin background
 * if the margin has width, then fills the row's decoration background across the clip, and finally
 * lets the margin painter draw its content on top. paintGuides draws the optional top and bottom
 * lines. A row's extent comes from the font metrics: it starts at the baseline y minus the ascent
 * and is one font height tall.
 */
package calmelio;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Paints the background and guide lines of text lines.
 */
public final class LinePainter {

  /**
   * Light yellow background color.
   */
  public static final Color noteColor =
      new Color(255, 255, 230);
  /**
   * Color for white backgrounds.
   */
  public static final Color white =
      new Color(255, 255, 255);
  /**
   * Color for faded gray backgrounds.
   */
  public static final Color fadedGray =
      new Color(246, 246, 246);
  /**
   * Silver color.
   */
  public static final Color silver =
      new Color(192, 192, 192);

  public static void paintRow(
        TabStopView view, Graphics g, DocumentElement gap,
        int y, FileStatusFactory factory, Color bg) {

    // clip to the viewport
    int clipBegin = g.getClipBounds().x;
    int clipEnd = g.getClipBounds().x + g.getClipBounds().width;

    FontMetrics fm = view.getFontMetrics();

    RowPainter painter = view.getMarginPainter();

    int size = painter.measure(view);
    // A margin of zero width is skipped, which avoids a fill of zero width.
    if (size > 0) {
      paintLineBackground(view, g, y, bg);
    }
    LineDecoration diff = factory.getStatus(gap);
    // Rows without a decoration keep the background already painted behind them.
    if (diff != null) {
      fillRow(g, fm, y, clipBegin, clipEnd, diff.getBackground());
    }
    painter.paint(view, gap, g, y);
  }

  public static void paintGuides(
      Graphics g, int y, FontMetrics fm, LineDecoration childDiff,
      LineDecoration gap) {
    drawTopLine(fm, g, y, childDiff);
    drawBottomLine(fm, g, y, gap);
  }

  public static void paintLineBackground(
      TabStopView view, Graphics g, int y, Color c) {
    int marginWidth = view.getMarginPainter().measure(view);
    fillRow(
        g, view.getFontMetrics(), y, 0, marginWidth - 1, c);
  }

  private static void fillRow(
        Graphics g, FontMetrics fm, int y, int start, int end, Color bgColor) {
    int height = fm.getHeight();
    int ascent = fm.getAscent();
    g.setColor(bgColor);
    // Start and end are both inclusive. With y 100, ascent 12 and height 16, a start of 0 and an
    // end of 39 fill x 0 to 39 and y 88 to 103.
    g.fillRect(start, y - ascent, end - start + 1, height);
  }

  private static void drawTopLine(
        FontMetrics fm, Graphics g, int lineY, LineDecoration line) {
    if (line == null) {
      return;
    }
    int clipBegin = g.getClipBounds().x;
    int clipEnd = g.getClipBounds().x + g.getClipBounds().width;

    // The top line lies on the row's first pixel row: y 100 and ascent 12 give 88.
    int y = lineY - fm.getAscent();
    g.setColor(line.getLineColor());
    g.drawLine(clipBegin, y, clipEnd, y);
  }

  private static void drawBottomLine(
        FontMetrics fm, Graphics g, int lineY, LineDecoration line) {
    if (line == null) {
      return;
    }
    int clipBegin = g.getClipBounds().x;
    int clipEnd = g.getClipBounds().x + g.getClipBounds().width;
    int lineHeight = fm.getHeight();
    // The bottom line lies on the row's last pixel row: y 100, ascent 12 and height 16 give 100 -
    // 12 + 16 - 1 = 103.
    int y = lineY - fm.getAscent() + lineHeight - 1;
    g.setColor(line.getLineColor());
    g.drawLine(clipBegin, y, clipEnd, y);
  }

}
