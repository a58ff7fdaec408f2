/*
 * Paints editor whitespace markers in one color: a middle dot for spaces, a pilcrow for paragraph
 * ends, and a tab arrow. The tab arrow is a horizontal line plus an arrowhead image. The arrowhead
 * is drawn into a transparent image cached by width and height, and ensureImage rebuilds it only
 * when either size changes.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

final class LineMarkerRenderer {
    private final Color markerColor;
    private int cachedWidth;
    private int cachedHeight;
    private BufferedImage arrowImage;

    public LineMarkerRenderer(final Color color) {
        this.markerColor = Checks.checkNotNull(color);
    }

    public void drawArrow(final Graphics graphics, final int x, final int y, final int rightEdge, final int height, final int width) {
        ensureImage(height, width);
        // The arrowhead image is placed so that its right edge lines up with x + rightEdge.
        graphics.drawImage(arrowImage, x + rightEdge - width, y, null);

        final int midY = y + height / 2;
        final int startX = x + 1;
        // The shaft starts at x + 1 and runs rightEdge - 7 pixels, leaving room for the head. For
        // example, a rightEdge of 20 gives a 13-pixel line, and a rightEdge of 9 or less draws no
        // shaft, because the length must exceed 2.
        final int length = rightEdge - 7;
        if(length > 2) {
            graphics.setColor(markerColor);
            GraphicsUtil.fillHorizontalLine(graphics, startX, midY, length);
        }
    }

    public void drawSpaceMarker(final Graphics graphics, final int x, final int y) {
        graphics.setColor(markerColor);
        graphics.drawString("\u00b7", x, y);
    }

    public void drawParagraphMarker(final Graphics graphics, final int x, final int y) {
        graphics.setColor(markerColor);
        graphics.drawString("\u00b6", x, y);
    }

    private void ensureImage(final int height, final int width) {
        if(arrowImage != null && cachedWidth == width && cachedHeight == height) {
            return;
        }

        cachedWidth = width;
        cachedHeight = height;
        // Image type 2 is BufferedImage.TYPE_INT_ARGB, so the alpha-0 fill keeps the whole
        // background transparent except for the strokes.
        arrowImage = new BufferedImage(cachedWidth, cachedHeight, 2);
        final Graphics2D g = arrowImage.createGraphics();
        try {
            g.setColor(GraphicsUtil.withAlpha(Color.white, 0));
            g.fillRect(0, 0, width, height);
            final Object renderingHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            try {
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                final int midY = height / 2;
                final int right = width - 2;
                g.setColor(markerColor);
                // Two antialiased strokes run from 4 pixels left of the tip, one from the top edge
                // and one from the bottom edge, and meet at mid height 2 pixels in from the right.
                g.drawLine(right - 4, midY - height / 2, right, midY);
                g.drawLine(right - 4, midY + height / 2, right, midY);
            } finally {
                // The earlier antialiasing hint is restored even if drawing throws.
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
            }
        } finally {
            g.dispose();
        }
    }
}
