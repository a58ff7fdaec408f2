/*
 * Swing progress-bar UI that paints the filled part as a beveled, gradient box. A determinate
 * horizontal bar and the bouncing box of an indeterminate bar both go through paintCachedBar. It
 * renders one narrow bevel strip into an image, keeps it keyed by height and colour, and stretches
 * it over the target area. A vertical determinate bar is painted directly with paintBeveledBox.
 * Each progress bar gets its own instance, so the cached image and colour belong to one bar.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * A ProgressBarUI implementation providing a beveled appearance.
 */
public final class BevelProgressBarUI extends BasicProgressBarUI {

    /** The box where to paint the progress bar if the mode is indeterminate. */
    private Rectangle box;
    /** The cached image for painting the horizontal or indeterminate bar. */
    private ImageBorder barImage;
    /** The color of {@code barImage}. */
    private Color barColor;

    /**
     * Called by Swing's look-and-feel machinery. A fresh instance per component keeps each bar's
     * cached image separate.
     */
    public static ComponentUI createUI(JComponent c) {
        return new BevelProgressBarUI();
    }

    @Override
    protected void paintDeterminate(Graphics g, JComponent c) {
        Graphics2D g2d = (Graphics2D) g;
        Insets b = progressBar.getInsets(); // area for border
        int barRectX = b.left;
        int barRectY = b.top;
        int absoluteWidth =
            progressBar.getWidth() - (b.left + b.right);
        int absoluteHeight =
            progressBar.getHeight() - (b.top + b.bottom);

        // width or height of the filled part
        int total = getAmountFull(
            b,
            absoluteWidth,
            absoluteHeight);

        // Paint the Progress
        if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
            int progressRectX = barRectX;
            if (!progressBar.getComponentOrientation().isLeftToRight()) {
                // For right-to-left bars the fill is anchored at the right. For example, an inner
                // width of 100 with 30 filled starts the fill 70 pixels in from the left inset.
                progressRectX += absoluteWidth - total;
            }

            paintCachedBar(g2d, progressBar.getForeground(), progressRectX, barRectY, total, absoluteHeight);
        }
        else { // VERTICAL
            // A vertical bar fills upward from the bottom, so its top edge is the inner height
            // minus the filled amount below the top inset.
            paintBeveledBox(g2d,
                    progressBar.getForeground(),
                    barRectX,
                    barRectY + absoluteHeight - total,
                    absoluteWidth,
                    total,
                    true);
        }
    }

    @Override
    protected void paintIndeterminate(Graphics g, JComponent c) {
        Graphics2D g2d = (Graphics2D) g;

        // BasicProgressBarUI reuses the passed rectangle for the current bouncing-box position and
        // may return null, in which case nothing is painted.
        box = getBox(box);

        if (box != null) {
            paintCachedBar(g2d, progressBar.getForeground(), box.x, box.y, box.width, box.height);
        }
    }

    private void paintBeveledBox(Graphics2D g, Color c, int x, int y, int w, int h, boolean paintText) {
        // Boxes smaller than 3 pixels in either direction are skipped, since the inset bevel lines
        // would not fit.
        if (w < 3 || h < 3) {
            return;
        }

        Color underColor = c;
        Color topColor = GraphicsUtil.adjustSaturationAndBrightness(underColor, 1, .9);
        Color bottomColor = GraphicsUtil.adjustSaturationAndBrightness(underColor, 1, .75);
        // The origin is moved so all painting below can use 0-based coordinates. The finally block
        // restores it even if painting throws.
        g.translate(x, y);
        try {
            // fill with base color
            g.setColor(c);
            BorderPainter.fillCorners(g, 0, 0, w - 1, h - 1, 1);

            // fill with gradient
            if (paintText) {
                // The paintText flag selects the gradient direction: true gives a left-to-right
                // gradient (vertical bars), false a top-to-bottom one (the cached horizontal
                // strip).
                g.setPaint(GraphicsUtil.createHorizontalGradient(0, w, 0, c, topColor));
            }
            else {
                g.setPaint(GraphicsUtil.createVerticalGradient(0, 0, h, c, topColor));
            }

            BorderPainter.fillCorners(g, 0, 0, w - 1, h - 1, 1);

            // draw border
            g.setColor(bottomColor);
            BorderPainter.paintRoundedBorder(g, 0, 0, w - 1, h - 1, 1, true);

            Color under = GraphicsUtil.adjustSaturationAndBrightness(c, 1, 1.2);
            Color bottom = GraphicsUtil.adjustSaturationAndBrightness(c, 1, .8);

            // The highlight and shadow tints are drawn semi-transparent over the border and bevel
            // lines, so the base colour still shows through.
            Color underBorder = GraphicsUtil.withAlpha(under, 120);
            Color underBevel = GraphicsUtil.withAlpha(under, 80);
            Color bottomBorder = GraphicsUtil.withAlpha(bottom, 60);
            Color bottomBevel = GraphicsUtil.withAlpha(bottom, 80);

            // draw topleft
            g.setColor(underBorder);
            BorderPainter.paintLeftCorners(g, 1, 1, w - 2, h - 2, 1);
            g.setColor(underBevel);
            BorderPainter.paintLeftCorners(g, 2, 2, w - 4, h - 4, 0);

            // draw bottomright
            g.setColor(bottomBorder);
            BorderPainter.paintRightCorners(g, 3, 3, w - 3, h - 3, 0);

            g.setColor(bottomBevel);
            BorderPainter.paintRightCorners(g, 1, 1, w - 2, h - 2, 1);
        }
        finally {
            g.translate(-x, -y);
        }
    }

    private void paintCachedBar(Graphics2D g, Color c, int x, int y, int w, int h) {
        // Widths below 6 or heights below 3 are skipped, leaving nothing painted for a nearly
        // empty bar.
        if (w < 6 || h < 3) {
            return;
        }

        // The strip is rebuilt only when there is no image yet, the height changed, or the
        // colour's RGB changed. Width does not matter, because the strip is always 7 pixels wide.
        // barColor is only read once barImage exists, so it is never null at that point.
        if (barImage == null || barImage.getHeight() != h || barColor.getRGB() != c.getRGB()) {
            BufferedImage image = new BufferedImage(7, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D imageGraphics = image.createGraphics();
            try {
                paintBeveledBox(imageGraphics, c, 0, 0, image.getWidth(), image.getHeight(), false);
            }
            finally {
                imageGraphics.dispose();
            }

            // The 3-pixel values passed with the 7-pixel strip are the edge sizes that ImageBorder
            // uses when stretching it.
            barImage = new ImageBorder(image, image.getWidth(), image.getHeight(), 3, 3);
            barColor = c;
        }

        g.translate(x, y);
        try {
            barImage.paintWithCenter(g, 0, 0, w, h, progressBar);
        }
        finally {
            g.translate(-x, -y);
        }
    }
}
