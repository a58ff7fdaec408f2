/*
 * Static helpers that draw rectangle outlines with cut or stepped corners, fill the matching
 * octagon-like area, and draw a two-tone bevel. Except paintBevel, which takes a position and a
 * size, each method takes left n, top n2, right n3 and bottom n4 as inclusive pixel coordinates
 * plus a corner size n5. Drawing uses whatever color is already set on the Graphics. The straight
 * edges are shortened by the corner size so that the diagonal or staircase corner pieces meet
 * their ends.
 */
package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

public final class BorderPainter {
    public static void paintRoundedBorder(final Graphics2D g, final int n, final int n2, final int n3, final int n4, final int n5, final boolean b) {
        // With n=0, n3=10 and n5=2, the edge starts at x 3 with a count of 5, spanning x 3..7,
        // while the diagonals cover x 0..2 and 8..10.
        GraphicsUtil.fillHorizontalLine((Graphics)g, n + n5 + 1, n2, n3 - n - 2 * n5 - 1);
        GraphicsUtil.fillHorizontalLine((Graphics)g, n + n5 + 1, n4, n3 - n - 2 * n5 - 1);
        GraphicsUtil.fillVerticalLine(g, n, n2 + n5 + 1, n4 - n2 - 2 * n5 - 1);
        GraphicsUtil.fillVerticalLine(g, n3, n2 + n5 + 1, n4 - n2 - 2 * n5 - 1);
        // The current hint and stroke are saved so the finally block can put them back after the
        // diagonals are drawn.
        final Object rendering = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        final Stroke stroke = g.getStroke();
        // Antialiasing and the thin butt-capped, miter-joined stroke apply only to the four
        // diagonals; the straight edges are already drawn above.
        if (b) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(new BasicStroke(1.0f, 0, 0));
        }
        try {
            g.drawLine(n, n2 + n5, n + n5, n2);
            g.drawLine(n, n4 - n5, n + n5, n4);
            g.drawLine(n3, n2 + n5, n3 - n5, n2);
            g.drawLine(n3, n4 - n5, n3 - n5, n4);
        }
        finally {
            // Only restore when b is true, because only then were the hint and stroke changed.
            if (b) {
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rendering);
                g.setStroke(stroke);
            }
        }
    }

    /**
     * Draws the top edge, the left edge and a staircase joining them at the top-left corner.
     */
    public static void paintLeftCorners(final Graphics2D g, final int n, final int n2, final int n3, final int n4, final int n5) {
        GraphicsUtil.fillHorizontalLine((Graphics)g, n + n5, n2, n3 - n - 2 * n5 + 1);
        GraphicsUtil.fillVerticalLine(g, n, n2 + n5, n4 - n2 - 2 * n5 + 1);
        // For n5=3 this fills (n+1, n2+2) and (n+2, n2+1); the end points (n, n2+n5) and (n+n5,
        // n2) belong to the two edges.
        for (int i = 1; i < n5; ++i) {
            GraphicsUtil.fillPixel(g, n + i, n2 + n5 - i);
        }
    }

    /**
     * Mirror of paintLeftCorners: draws the bottom edge, the right edge and a staircase at the
     * bottom-right corner.
     */
    public static void paintRightCorners(final Graphics2D graphics2D, final int n, final int n2, final int n3, final int n4, final int n5) {
        GraphicsUtil.fillHorizontalLine((Graphics)graphics2D, n + n5, n4, n3 - n - 2 * n5 + 1);
        GraphicsUtil.fillVerticalLine(graphics2D, n3, n2 + n5, n4 - n2 - 2 * n5 + 1);
        for (int i = 1; i < n5; ++i) {
            GraphicsUtil.fillPixel(graphics2D, n3 - i, n4 - n5 + i);
        }
    }

    /**
     * Fills the full-width middle band, then adds rows above and below that shrink by one pixel
     * per side for each step outward.
     */
    public static void fillCorners(final Graphics2D graphics2D, final int n, final int n2, final int n3, final int n4, final int n5) {
        graphics2D.fillRect(n, n2 + n5, n3 - n + 1, n4 - n2 - 2 * n5 + 1);
        // With n=0, n3=9, n5=2: row i=1 starts at x 1 with width 8, row i=2 starts at x 2 with
        // width 6.
        for (int i = 1; i <= n5; ++i) {
            graphics2D.fillRect(n + i, n2 + n5 - i, n3 - n - 2 * i + 1, 1);
            graphics2D.fillRect(n + i, n4 - n5 + i, n3 - n - 2 * i + 1, 1);
        }
    }

    /**
     * Top and left edges get color, bottom and right edges get foreground.
     */
    public static void paintBevel(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final Color color, final Color foreground) {
        // Needs width above 1 and height above 2; smaller boxes draw nothing.
        if (n3 > 1 && n4 > 2) {
            // Translating lets the lines be drawn from 0,0; the finally block undoes it even if a
            // fill throws.
            graphics.translate(n, n2);
            try {
                graphics.setColor(color);
                GraphicsUtil.fillHorizontalLine(graphics, 0, 0, n3 - 1);
                GraphicsUtil.fillVerticalLine(graphics, 0, 1, n4 - 2);
                graphics.setColor(foreground);
                GraphicsUtil.fillHorizontalLine(graphics, 1, n4 - 1, n3 - 1);
                GraphicsUtil.fillVerticalLine(graphics, n3 - 1, 1, n4 - 2);
            }
            finally {
                graphics.translate(-n, -n2);
            }
        }
    }
}
