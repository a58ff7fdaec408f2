/*
 * Paints one eight-point polygon, filled with the scheme's background and outlined with its line
 * color. The points run from x 0 through x0 and x1 to x2 along the top edge and back along the
 * bottom; the four offsets shift the y values at the two ends.
 */
package calmelio;

import java.awt.Graphics;

/**
 * Fills and outlines a polygon using the colors of the given color scheme.
 */
final class PolygonDrawer
{
    private final int leftOffset;
    private final int rightOffset;
    private final int topOffset;
    private final int bottomOffset;
    private final LineDecoration colorScheme;



    public PolygonDrawer(
        int leftOffset,
        int rightOffset,
        int topOffset,
        int bottomOffset,
        LineDecoration colorScheme)
    {
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        this.colorScheme = colorScheme;
    }



    public void paint(Graphics g, int x0, int x1, int x2, int y0, int y1)
    {
        // With x0=10, x1=20, x2=30, y0=0, y1=50 and offsets left 0, right 8, top 2, bottom 6 the
        // outline runs (0,0),(10,0),(20,52),(30,52),(30,56),(20,56),(10,8),(0,8): a band that
        // moves from y0 to y1 between x0 and x1.
        int xPoints[] = new int[] { 0, x0, x1, x2, x2, x1, x0, 0 };
        int yPoints[] = new int[] { y0+leftOffset, y0+leftOffset,
            y1+topOffset, y1+topOffset,
            y1+bottomOffset, y1+bottomOffset,
            y0+rightOffset, y0+rightOffset};
        // Fill comes before the outline so the line stays visible on top of the filled area.
        g.setColor(colorScheme.getBackground());
        g.fillPolygon(xPoints, yPoints, xPoints.length);
        g.setColor(colorScheme.getLineColor());
        g.drawPolygon(xPoints, yPoints, xPoints.length);
    }

}
