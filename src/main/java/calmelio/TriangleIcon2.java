/*
 * Fills a triangle 6 pixels wide and 6 pixels high with its point facing down. On every platform
 * except Mac it is shifted 4 pixels lower.
 */
package calmelio;

import java.awt.Graphics2D;
import java.awt.Polygon;

final class TriangleIcon2 extends ShapeIcon
{
    private final Polygon triangle;

    TriangleIcon2()
    {
        this.triangle = new Polygon();
        final int offset = PlatformInfo.isMac() ? 0 : 4;
        this.triangle.addPoint(0, offset);
        this.triangle.addPoint(3, 6 + offset);
        this.triangle.addPoint(6, offset);
    }

    @Override
    protected void paintShape(final Graphics2D g) {
        g.fill(this.triangle);
    }
}
