/*
 * One of four variants of a labelled segment lying between two token categories; the variants
 * differ only in whether the left and/or right side is open. A SegmentGroup owns all four and
 * passes itself in, so getPrevious and getNext can step to a sibling that has one more side open.
 * paint fills a bar in the palette's background colour for the left category. It then draws
 * one-pixel lines in the right category's line colour for each open side, and the caller's
 * optional top and bottom decorations add rule lines.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;

public final class BorderSegment
{
  public BorderSegment(
    SegmentGroup owner,
    TokenCategory left,
    TokenCategory right,
    boolean openLeft,
    boolean openRight,
    String displayName,
    ItemProvider painters)
  {
    Preconditions.checkNotNull(owner);
    Preconditions.checkNotNull(left);
    Preconditions.checkNotNull(right);
    Preconditions.checkNotNull(displayName);

    // The constructor checks each argument before storing it; a null painters provider is rejected
    // as well, and it is checked only here.
    this.owner = Preconditions.checkNotNull(owner);
    this.leftEdge = Preconditions.checkNotNull(left);
    this.rightEdge = Preconditions.checkNotNull(right);
    this.label = Preconditions.checkNotNull(displayName);
    this.palette = Preconditions.checkNotNull(painters);
    this.openLeft = openLeft;
    this.openRight = openRight;
  }

  /**
   * Open sides are marked with a dash, so the left-open variant of "x" prints as "-x" and the
   * both-open variant as "-x-".
   */
  public String toString()
  {
    return (openLeft ? "-" : "") + label + (openRight ? "-" : "");
  }

  /**
   * Returns the variant that also has its left side open and keeps the right side as it is: plain
   * gives leftOpen, rightOpen gives bothOpen, and a variant already open on the left returns
   * itself.
   */
  public BorderSegment getPrevious()
  {
    if(openLeft)
    {
      return this;
    }

    if(openRight)
    {
      return owner.getBothOpen();
    }

    return owner.getLeftOpen();
  }

  /**
   * Mirrors getPrevious for the right side: plain gives rightOpen, leftOpen gives bothOpen, and a
   * variant already open on the right returns itself.
   */
  public BorderSegment getNext()
  {
    if(openRight)
    {
      return this;
    }

    if(openLeft)
    {
      return owner.getBothOpen();
    }

    return owner.getRightOpen();
  }

  public void paint(
    Graphics g,
    int left,
    int top,
    int barWidth,
    int height,
    LineDecoration top_colors,
    LineDecoration bottom_colors)
  {
    LineDecoration left_bar = palette.createNode(leftEdge);
    paintLeftEdge(g, left_bar, left, top, barWidth, height, top_colors, bottom_colors);

    if(rightEdge == null)
    {
      return;
    }

    // Both branches can run, so the both-open variant draws two one-pixel lines.
    if(openLeft)
    {
      LineDecoration s = palette.createNode(rightEdge);
      paintRightEdgeOpen(g, s, left, top, barWidth, height, top_colors, bottom_colors);
    }

    if(openRight)
    {
      LineDecoration s = palette.createNode(rightEdge);
      paintRightEdge(g, s, left, top, barWidth, height, top_colors, bottom_colors);
    }
  }

  private static void paintLeftEdge(
    Graphics g,
    LineDecoration scheme,
    int left,
    int top,
    int barWidth,
    int height,
    LineDecoration top_colors,
    LineDecoration bottom_colors)
  {
    if(scheme == null)
    {
      return;
    }

    paintBar(g, left, top, barWidth, height, scheme.getBackground(), top_colors, bottom_colors);
  }

  private static void paintRightEdgeOpen(
    Graphics g,
    LineDecoration scheme,
    int left,
    int top,
    int barWidth,
    int height,
    LineDecoration top_colors,
    LineDecoration bottom_colors)
  {
    if(scheme == null)
    {
      return;
    }

    // Unlike paintRightEdge, this line is drawn at the left x itself, so barWidth is only checked
    // here and does not place it.
    Preconditions.checkTrue(barWidth >= 0);

    paintBar(g, left, top, 1, height, scheme.getLineColor(), top_colors, bottom_colors);
  }

  private static void paintRightEdge(
    Graphics g,
    LineDecoration scheme,
    int left,
    int top,
    int barWidth,
    int height,
    LineDecoration top_colors,
    LineDecoration bottom_colors)
  {
    if(scheme == null)
    {
      return;
    }

    // The last column of the bar, so a bar at left 10 that is 8 wide gets its line at x 17.
    paintBar(g, left + barWidth - 1, top, 1, height, scheme.getLineColor(), top_colors, bottom_colors);
  }

  private static void paintBar(
    Graphics g,
    int left,
    int top,
    int barWidth,
    int height,
    Color bgColor,
    LineDecoration top_colors,
    LineDecoration bottom_colors)
  {
    // Each rule line takes one row out of the fill. With top 10, height 20 and both decorations,
    // the rules go on rows 10 and 29 and the fill covers rows 11 to 28, a height of 18.
    if(top_colors != null)
    {
      g.setColor(top_colors.getLineColor());
      g.drawLine(left, top, left + barWidth, top);
      ++top; // leave the line out
      --height;
    }

    if(bottom_colors != null)
    {
      g.setColor(bottom_colors.getLineColor());
      g.drawLine(left, top + height - 1, left + barWidth, top + height - 1);
      --height;
    }

    g.setColor(bgColor);
    g.fillRect(left, top, barWidth, height);
  }

  private final SegmentGroup owner;
  private final TokenCategory leftEdge;
  private final TokenCategory rightEdge;
  private final boolean openLeft;
  private final boolean openRight;

  private final String label;
  private final ItemProvider palette;
}
