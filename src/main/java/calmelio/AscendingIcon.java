package calmelio;

import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Upward-pointing triangle for an ascending sort; the mirror of TriangleIcon2.
 */
final class AscendingIcon extends ShapeIcon
{
    private final Polygon triangle;

    AscendingIcon()
    {
        this.triangle = new Polygon();
        // Same 6 by 6 box and offset as TriangleIcon2, with the point at the top.
        final int offset = PlatformInfo.isMac() ? 0 : 4;
        // Points are left base, apex, right base: the apex sits at the offset and the base 6
        // pixels below it.
        this.triangle.addPoint(0, 6 + offset);
        this.triangle.addPoint(3, offset);
        this.triangle.addPoint(6, 6 + offset);
    }

    @Override
    protected void paintShape(final Graphics2D g) {
        g.fill(this.triangle);
    }
}
