/*
 * Paints a nine-slice frame. A totalWidth by totalHeight region of the source image, whose
 * top-left is at x, y in that image, is drawn onto a width by height area at the Graphics origin.
 * Corner pieces keep their size, the edges between them stretch to fill the gaps, and
 * paintWithCenter also stretches the middle piece. For example, with a 30 by 30 region, 10 by 10
 * corners and a 100 by 50 target, the top edge's 10 source pixels fill 80 and the side edges' 10
 * fill 30.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public final class ImageBorder {
    private final BufferedImage image;
    private final int totalWidth;
    private final int totalHeight;
    private final int cornerWidth;
    private final int cornerHeight;

    public ImageBorder(BufferedImage image, int totalWidth, int totalHeight, int cornerWidth, int cornerHeight) {
        if(image == null)
            throw new NullPointerException();

        // The check is strictly greater, so the middle slice of the source is at least one pixel
        // wide; the height check below does the same.
        if(totalWidth <= 2 * cornerWidth)
            throw new IllegalArgumentException("Too small width");

        if(totalHeight <= 2 * cornerHeight)
            throw new IllegalArgumentException("Too small height");

        this.image = image;
        this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        this.cornerWidth = cornerWidth;
        this.cornerHeight = cornerHeight;
    }

    /**
     * Height of the frame region in the source image, not of the painted area.
     */
    public int getHeight() {
        return totalHeight;
    }

    /**
     * x and y locate the frame in the source image; the destination always starts at 0, 0 of
     * graphics.
     */
    public void paint(Graphics graphics, int x, int y, int width, int height, Component observer) {
        int bottomY = y + totalHeight - cornerHeight;
        int heightDelta = height - cornerHeight;
        int rightX = x + totalWidth - cornerWidth;
        int widthDelta = width - cornerWidth;

        paintCorner(graphics, x, y, 0, 0, observer);
        paintHorizontalEdge(graphics, x + cornerWidth, y, cornerWidth, 0, width - 2 * cornerWidth, observer);
        paintCorner(graphics, x + totalWidth - cornerWidth, y, widthDelta, 0, observer);

        paintCorner(graphics, x, bottomY, 0, heightDelta, observer);
        paintHorizontalEdge(graphics, x + cornerWidth, bottomY, cornerWidth, heightDelta, width - 2 * cornerWidth, observer);
        paintCorner(graphics, x + totalWidth - cornerWidth, bottomY, widthDelta, heightDelta, observer);

        paintVerticalEdge(graphics, x, y + cornerHeight, 0, cornerHeight, height - 2 * cornerHeight, observer);
        paintVerticalEdge(graphics, rightX, y + cornerHeight, widthDelta, cornerHeight, height - 2 * cornerHeight, observer);
    }

    public void paintWithCenter(Graphics graphics, int x, int y, int width, int height, Component observer) {
        paint(graphics, x, y, width, height, observer);
        paintCenterFill(graphics, x, y, width - 2 * cornerWidth, height - 2 * cornerHeight, observer);
    }

    private void paintCorner(Graphics graphics, int x, int y, int offsetX, int offsetY, Component observer) {
        // drawImage takes the destination rectangle first and the source one second, so the
        // offsets place the piece and x, y pick it from the image.
        graphics.drawImage(image, offsetX, offsetY, offsetX + cornerWidth, offsetY + cornerHeight, x, y, x + cornerWidth, y + cornerHeight, observer);
    }

    private void paintHorizontalEdge(Graphics graphics, int x, int y, int offsetX, int offsetY, int length, Component observer) {
        graphics.drawImage(image, offsetX, offsetY, offsetX + length, offsetY + cornerHeight, x, y, x + totalWidth - 2 * cornerWidth, y + cornerHeight, observer);
    }

    private void paintVerticalEdge(Graphics graphis, int x, int y, int offsetX, int offsetY, int length, Component observer) {
        graphis.drawImage(image, offsetX, offsetY, offsetX + cornerWidth, offsetY + length, x, y, x + cornerWidth, y + totalHeight - 2 * cornerHeight, observer);
    }

    private void paintCenterFill(Graphics graphics, int x, int y, int width, int height, Component observer) {
        graphics.drawImage(image, cornerWidth, cornerHeight, cornerWidth + width, cornerHeight + height, x + cornerWidth, y + cornerHeight, x + totalWidth - cornerWidth, y + totalHeight - cornerHeight, observer);
    }
}
