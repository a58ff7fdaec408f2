package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/**
 * The paint target of a ScaledCanvas: the icon painters draw in logical coordinates, which are
 * multiplied by the canvas scale. Rectangles given to drawRect and fillRect are the bounds of the
 * circles and ellipses drawn, clipRect draws the line between two points, setDash draws the
 * polyline through its coordinate pairs, and restore switches back to the plain white paint the
 * marks on a filled shape use.
 */
final class ScaledGraphics implements PaintTarget {

    private final Graphics2D graphics;
    private final double scale;

    ScaledGraphics(Graphics2D graphics, double scale) {
        this.graphics = graphics;
        this.scale = scale;
        // The hint is set on the caller's Graphics2D itself, so it stays on after painting.
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    @Override
    public void drawRect(double x, double y, double width, double height) {
        // Draws the outline of the ellipse bounded by the scaled rectangle, e.g. (1, 1, 10, 10) at
        // scale 1.5 becomes (1.5, 1.5, 15, 15).
        graphics.draw(new Ellipse2D.Double(x * scale, y * scale, width * scale, height * scale));
    }

    @Override
    public void setPaint(Paint paint) {
        graphics.setPaint(paint);
    }

    @Override
    public void fillRect(double x, double y, double width, double height) {
        graphics.fill(new Ellipse2D.Double(x * scale, y * scale, width * scale, height * scale));
    }

    @Override
    public void setDash(double[] points) {
        Path2D.Double path = new Path2D.Double();
        // At least two values are needed, or this throws ArrayIndexOutOfBoundsException; a
        // trailing odd coordinate is ignored.
        path.moveTo(points[0] * scale, points[1] * scale);
        for (int i = 2; i + 1 < points.length; i += 2) {
            path.lineTo(points[i] * scale, points[i + 1] * scale);
        }
        graphics.draw(path);
    }

    @Override
    public void restore() {
        graphics.setPaint(Color.WHITE);
    }

    @Override
    public void setLineWidth(double width, int cap, int join) {
        // The width is scaled as well, so lines keep their proportion; cap and join are
        // BasicStroke constants.
        graphics.setStroke(new BasicStroke((float) (width * scale), cap, join));
    }

    @Override
    public void clipRect(double x1, double y1, double x2, double y2) {
        // Draws the scaled segment from (x1, y1) to (x2, y2); nothing is clipped.
        graphics.draw(new Line2D.Double(x1 * scale, y1 * scale, x2 * scale, y2 * scale));
    }
}
