/*
 * Creates blank images with 32-bit ARGB pixels, so they carry transparency.
 */
package calmelio;

import java.awt.image.BufferedImage;

public class ImageFactory {
  public static BufferedImage createImage(final int width, final int height) {
    return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  }
}
