package calmelio;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Transforms a coordinate space by scaling it up/down. In this instance the values are
 * scaled up/down by powers of 1.5.
 */
class ZoomTransform {
    /**
     * Exponent of the scale factor 1.5; 0 is 1:1, 1 is 1.5x, -2 is 1/2.25 (about 0.44x).
     */
    private int zoomLevel;

    /**
     * Returns the zoom level.
     */
    public int getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Sets the zoom level.
     */
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /**
     * Paints the graph using the current zoom level.
     *
     * @param g  graphics device
     * @param n  portion of the graph to paint
     * @param hg portion of the graph to highlight
     */
    public void paint(Graphics2D g, GraphNode n, SelectionHighlighter hg) {
        AffineTransform transform = g.getTransform();
        // Saved so the finally block restores the caller's transform and antialiasing hint, even
        // if painting fails.
        Object oldAA = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

        try {
            g.setColor(Color.white);

            Rectangle clip = g.getClipBounds();
            // The background is filled in the caller's coordinates, before the zoom is applied.
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            AffineTransform zoomed = scaledTransform(transform);

            g.setTransform(zoomed);
            Preconditions.checkNotNull(n);
            // The flag is true at level -2 and below, that is at a scale of about 0.44 or smaller.
            n.paint(g, zoomLevel <= -2);
            hg.paintHighlight(g);
        } finally {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAA);
            g.setTransform(transform);
        }
    }

    /**
     * Scales a transform by the zoom level.
     */
    public AffineTransform scaledTransform(AffineTransform transform) {
        AffineTransform scaled = new AffineTransform(transform);

        scaled.scale(scaleFor(zoomLevel), scaleFor(zoomLevel));

        return scaled;
    }

    /**
     * Applies the inverse zooming transform to a point.
     */
    public Point unzoomPoint(Point p) {
        AffineTransform t = new AffineTransform();

        t.scale(scaleFor(zoomLevel), scaleFor(zoomLevel));

        Point target = new Point();

        try {
            t.inverseTransform(p, target);

            return target;
        } catch (NoninvertibleTransformException ex) {
            // A scale that underflows to zero for very negative levels is not invertible, and null
            // is returned.
            return null;
        }
    }

    /**
     * Applies the forward zooming transform to a point.
     */
    public Point zoomPoint(Point p) {
        AffineTransform t = new AffineTransform();

        t.scale(scaleFor(zoomLevel), scaleFor(zoomLevel));

        Point target = new Point();

        // Example: at level 1, point (10,10) maps to (15,15); Point keeps integers, so fractional
        // results are rounded.
        t.transform(p, target);

        return target;
    }

    private static double scaleFor(int zoomLevel) {
        return Math.pow(1.5d, zoomLevel);
    }
}
