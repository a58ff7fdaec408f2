package calmelio;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The Class GradientPainter provides various helper methods for dealing with gradient rectangles.
 */
final class GradientPainter
{
    /**
     * Fills a rectangle with a gradient running from left to right.
     * 
     * @param g2D
     *            the graphics context
     * @param x
     *            the rectangle's X
     * @param y
     *            the rectangle's Y
     * @param width
     *            the rectangle's width
     * @param height
     *            the rectangle's height
     * @param startColor
     *            the start color of the gradient
     * @param endColor
     *            the end color of the gradient
     */
    public static void fillHorizontalGradient( Graphics2D g2D, int x, int y, int width, int height, Color startColor,
                                               Color endColor )
    {
        // The gradient runs along the top edge, from (x, y) to (x + width, y), so the color
        // changes only horizontally. For x = 10 and width = 100 it ends at x = 110.
        Point startPoint = new Point( x, y );
        Point endPoint = new Point( x + width, y );
        Rectangle bounds = new Rectangle( startPoint.x, startPoint.y, width, height );
        g2D.setPaint( new GradientPaint( startPoint, startColor, endPoint, endColor ) );
        g2D.fill( bounds );
    }

    /**
     * Creates a gradient paint between two translucent shades of the primary control shadow color.
     * 
     * @param x0
     *            the x0
     * @param y0
     *            the y0
     * @param x1
     *            the x1
     * @param y1
     *            the y1
     * @return the gradient
     */
    public static GradientPaint createShadowGradient( int x0, int y0, int x1, int y1 )
    {
        // Both ends use the Metal primary control shadow color, with alpha 96 at the start and 128
        // at the end, so the shadow gets more opaque toward (x1, y1).
        return new GradientPaint( x0, y0, GraphicsUtil.withAlpha( MetalLookAndFeel.getPrimaryControlShadow(), 96 ),
                                  x1, y1,
                                  GraphicsUtil.withAlpha( MetalLookAndFeel.getPrimaryControlShadow(), 128 ) );
    }

    /**
     * Fills a rectangle with a gradient running from top to bottom.
     * 
     * @param g2D
     *            the graphics context
     * @param x
     *            the rectangle's X
     * @param y
     *            the rectangle's Y
     * @param width
     *            the rectangle's width
     * @param height
     *            the rectangle's height
     * @param startColor
     *            the start color of the gradient
     * @param endColor
     *            the end color of the gradient
     */
    public static void fillVerticalGradient( Graphics2D g2D, int x, int y, int width, int height, Color startColor,
                                             Color endColor )
    {
        // The gradient runs from (x, y) to (x, y + height), so the color changes only vertically.
        Point startPoint = new Point( x, y );
        Point endPoint = new Point( x, y + height );
        Rectangle bounds = new Rectangle( startPoint.x, startPoint.y, width, height );
        g2D.setPaint( new GradientPaint( startPoint, startColor, endPoint, endColor ) );
        g2D.fill( bounds );
    }
}
