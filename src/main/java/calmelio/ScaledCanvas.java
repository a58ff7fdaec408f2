package calmelio;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A canvas that is drawn on at a multiple of its logical size and can be
 * scaled down to the logical size by averaging.
 */
public final class ScaledCanvas {

  /**
   * Creates a scaled canvas.
   * @param width the width of the canvas when it is finally scaled down.
   * @param height the height of the canvas when it is finally scaled down.
   * @param scale a number by which width and height are multiplied to create the physical size
   * of the canvas.
   * @return not null.
   */
  public static ScaledCanvas create(int width, int height, int scale) {
    return new ScaledCanvas(width, height, scale);
  }

  private final BufferedImage image;
  private final int width;
  private final int height;
  private final int scale;

  /**
   * Used only by {@link #create(int, int, int)}.
   */
  private ScaledCanvas(int width, int height, int scale) {
    this.width = width;
    this.height = height;
    this.scale = scale;
    // The backing image holds width*scale by height*scale pixels, for example 16x16 at scale 4 is
    // 64x64.
    this.image = Images.createImage(width * scale, height * scale);
  }

  /**
   * Writes the full-size image as PNG to the given file.
   * @param file the target file.
   * @throws IOException if writing fails.
   */
  public void writePng(File file) throws IOException {
    ImageIO.write(image, "png", file);
  }

  /**
   * Paints an icon at the given position.
   * @param painter the icon to be painted.
   * @param x the x-position of the icon.
   * @param y the y-position of the icon.
   */
  public void drawAt(IconPainter painter, int x, int y) {
    // Translates to the center of the scaled cell, for example x=3 and scale=4 gives 14.
    final int x2 = x * scale + scale / 2;
    final int y2 = y * scale + scale / 2;
    final Graphics2D graphics = image.createGraphics();
    graphics.translate(x2, y2);
    try {
      painter.visit(new ScaledGraphics(graphics, scale));
    } finally {
      // Undoing the translation before dispose is redundant but harmless.
      graphics.translate(-x2, -y2);
      graphics.dispose();
    }
  }

  /**
   * Creates a smaller version of this canvas.
   * @return the downsized image; not null.
   */
  public BufferedImage downscale() {
    final BufferedImage result = Images.createImage(width, height);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        result.setRGB(x, y, averageBlock(x, y));
      }
    }
    return result;
  }

  /**
   * Reduces the <code>scale</code>x<code>scale</code>-block with the topleft corner at
   * <code>(scale * x, scale * y)</code> to a single pixel by taking the average.
   * @param x the x-position of the block.
   * @param y the y-position of the block.
   * @return the reduced pixel.
   */
  private int averageBlock(int x, int y) {
    long aSum = 0;
    long rSum = 0;
    long gSum = 0;
    long bSum = 0;
    int count = 0;
    // Colors are weighted by alpha, so transparent pixels add nothing to the color.
    for (int dy = 0; dy < scale; dy++) {
      for (int dx = 0; dx < scale; dx++) {
        final int rgb = image.getRGB(x * scale + dx, y * scale + dy);
        final int alpha = (rgb >> 24) & 0xFF;
        final int red = (rgb >> 16) & 0xFF;
        final int green = (rgb >> 8) & 0xFF;
        final int blue = rgb & 0xFF;
        aSum += alpha;
        rSum += red * alpha;
        gSum += green * alpha;
        bSum += blue * alpha;
        count++;
      }
    }
    // count is scale squared. A scale of 0 would divide by zero here.
    final int aAvg = (int) (aSum / count);
    if (aAvg == 0) {
      // A fully transparent block becomes 0, which avoids dividing by an aSum of 0 below.
      return 0;
    }
    // Example with scale 2: alphas 255,255,0,0 and reds 200,100,x,x give alpha 127 and red 150.
    final int rAvg = (int) (rSum / aSum);
    final int gAvg = (int) (gSum / aSum);
    final int bAvg = (int) (bSum / aSum);
    return (aAvg << 24) | (rAvg << 16) | (gAvg << 8) | bAvg;
  }
}
