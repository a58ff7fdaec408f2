package calmelio;

import java.awt.image.BufferedImage;

/**
 * Creates images to paint icons on.
 */
final class Images {

    private Images() {
    }

    /**
     * @return a new, fully transparent image with an alpha channel
     */
    static BufferedImage createImage(int width, int height) {
        // All pixels start as zero, which in ARGB is fully transparent.
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
}
