package calmelio;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The <code>GraphicsUtil</code> class contains static methods for performing
 * graphics operations, particularly drawing operations.
 *
 */
public final class GraphicsUtil {

  /**
   * Fills a horizontal line starting at (x, y) which is <code>length</code>
   * pixels long.
   * Filling a line is faster than drawing a line.
   */
  public static void fillHorizontalLine(final Graphics graphics,
                                        final int x, final int y,
                                        final int length) {
    // A length below 1 draws nothing.
    if (length < 1)return;
    graphics.fillRect(x, y, length, /* height=*/ 1);
  }

  /**
   * Fills a horizontal line between the two given x positions.
   *
   * @see #fillHorizontalLine(Graphics,int,int,int)
   */
  public static void fillHorizontalSpan(final Graphics g,
                                           final int x1, final int x2,
                                        final int y) {
    // The span includes both ends, so x1 = x2 fills one pixel.
    g.fillRect(Math.min(x1, x2), y, Math.abs(x1 - x2) + 1, /* height=*/ 1);
  }

  /**
   * Fills a vertical line starting at (x, y) which is <code>length</code>
   * pixels long.
   * Filling a line is faster than drawing a line.
   */
  public static void fillVerticalLine(final Graphics graphics,
                                      final int x, final int y,
                                      final int length) {
    // A length below 1 draws nothing.
    if (length < 1)return;
    graphics.fillRect(x, y, /* width=*/ 1, length);
  }

  /**
   * Fills a vertical line between the two given y positions.
   *
   * @see #fillVerticalLine(Graphics,int,int,int)
   */
  public static void fillVerticalSpan(final Graphics2D g,
                                      final int x, final int y1,
                                      final int y2) {
    // The span includes both ends in either order.
    g.fillRect(x, Math.min(y1, y2), /* width=*/ 1, Math.abs(y1 - y2) + 1);
  }

  /**
   * Fills a single pixel at the given position.
   */
  public static void fillPixel(final Graphics graphics, final int x, final int y) {
    graphics.fillRect(x, y, /* width=*/ 1, /* height=*/ 1);
  }

  /**
   * Returns a color equivalent to the given one but with the given
   * alpha channel.
   */
  public static Color withAlpha(final Color color, final int alpha) {
    return new Color(
                      color.getRed(),
                      color.getGreen(),
                      color.getBlue(),
                      alpha
    );
  }

  /**
   * Returns the color corresponding to the given gray value.
   *
   * @param gray 0.0 gives black, and 1.0 gives white.
   */
  public static Color grayColor(final float gray) {
    return new Color(gray, gray, gray);
  }

  /**
   * Returns a saturation or brightness adjusted copy of the given color.
   *
   * @param baseColor the base color
   * @param saturation saturation multiplier
   * @param brightness brightness multiplier
   */
  public static Color adjustSaturationAndBrightness(final Color baseColor,
                                                    final double saturation,
                                                    final double brightness) {
    return new Color(adjustHsb(baseColor.getRGB(), saturation, brightness));
  }

  /**
   * Returns a copy of the base color scaled to the lightness of
   * the tint color.
   *
   * @param baseColor the color to scale
   * @param tintColor the color whose lightness is used
   */
  public static Color tintTowards(final Color baseColor,
                                  final Color tintColor) {

    // Black base gives gray1 of 0, so the ratio becomes infinite or NaN before clamping.
    float gray1 = brightness(baseColor);
    float gray2 = brightness(tintColor);
    // For example, a base of 0.25 and a tint of 0.5 give a ratio of 2, doubling each channel up to
    // 1.
    float lightnessRatio = gray2 / gray1;

    final float r = (float)RangeUtils.clampDouble(
      0.0, lightnessRatio * baseColor.getRed() / 255f, 1.0
    );

    final float g = (float)RangeUtils.clampDouble(
      0.0, lightnessRatio * baseColor.getGreen() / 255f, 1.0
    );

    final float b = (float)RangeUtils.clampDouble(
      0.0, lightnessRatio * baseColor.getBlue() / 255f, 1.0
    );

    return new Color(r, g, b);
  }

  /**
   * Returns the simple brightness of the given color, a value in the range
   * [0, 1].
   */
  private static float brightness(Color color) {
    // Plain mean of the three channels. For example, (255,0,0) gives about 0.333.
    return
      (color.getRed() + color.getGreen() + color.getBlue()) / 255f / 3;
  }

  /**
   * Returns a saturation or brightness adjusted copy of the given color,
   * which is an "rgb" int, as would be returned by
   * <code>Color.getRGB()</code>.
   *
   * @param rgb the base color
   * @param saturation saturation multiplier
   * @param brightness brightness multiplier
   */
  private static int adjustHsb(final int rgb,
                               final double saturation, final double brightness) {

    // Splits the packed ARGB int into channels, discarding alpha.
    int r = (rgb >> 16) & 0xFF;
    int g = (rgb >> 8) & 0xFF;
    int b = rgb & 0xFF;
    int cmax = Math.max(Math.max(r, g), b);
    int cmin = Math.min(Math.min(r, g), b);

    float s;

    float bright = (float) cmax / 255.0f;
    // Saturation is zero for black, which avoids dividing by zero.
    if (cmax != 0) {
      s = ((float) (cmax - cmin)) / ((float) cmax);
    } else {
      s = 0;
    }

    float h;
    // Hue is undefined for gray, so it is set to 0.
    if (s == 0) {
      h = 0;
    } else {
      float redc = (float) (cmax - r) / (float) (cmax - cmin);
      float greenc = (float) (cmax - g) / (float) (cmax - cmin);
      float bluec = (float) (cmax - b) / (float) (cmax - cmin);

      if (r == cmax) {
        h = bluec - greenc;
      } else if (g == cmax) {
        h = 2.0f + redc - bluec;
      } else {
        h = 4.0f + greenc - redc;
      }

      // Scales hue to 0..1, wrapping negative values. For example, -1/6 becomes 5/6.
      h /= 6.0f;
      if (h < 0) {
        h = h + 1.0f;
      }
    }

    // The scaled saturation and brightness are clamped to 0..1 before converting back.
    s = (float) RangeUtils.clampDouble(0.0, s * saturation, 1.0);
    bright = (float) RangeUtils.clampDouble(0.0, bright * brightness, 1.0);

    return Color.HSBtoRGB(h, s, bright);
  }

  public static Color blendColors(final Color color1,
                                  final Color color2,
                                  double percentage) {
    // The percentage is expressed as the amount blended from color1 to color2
    percentage = RangeUtils.clampDouble(0.0, percentage, 1.0);

    // Each channel, alpha included, is interpolated, rounded and clamped to 0..255.
    final int a = RangeUtils.clamp(
      0,
      RoundingUtil.roundToInt(color1.getAlpha() * (1 - percentage)
                              + color2.getAlpha() * percentage),
      255
    );
    final int r = RangeUtils.clamp(
      0,
      RoundingUtil.roundToInt(color1.getRed() * (1 - percentage)
                              + color2.getRed() * percentage),
      255
    );
    final int g = RangeUtils.clamp(
      0,
      RoundingUtil.roundToInt(color1.getGreen() * (1 - percentage)
                              + color2.getGreen() * percentage),
      255
    );
    final int b = RangeUtils.clamp(
      0,
      RoundingUtil.roundToInt(color1.getBlue() * (1 - percentage)
                              + color2.getBlue() * percentage),
      255
    );

    return new Color(r, g, b, a);
  }

  /**
   * Returns a diagonal gradient paint from (x - radius, y - radius)
   * to (x + radius, y + radius).
   *
   * @param x center x
   * @param y center y
   * @param radius distance of the end points from the center along each axis
   * @param gradStartColor the start color
   * @param gradEndColor the end color
   * @param fancyGradient whether the gradient is cyclic
   */
  public static Paint createGradient(final int x, final int y, final int radius,
                                     final Color gradStartColor, final Color gradEndColor,
                                     final boolean fancyGradient) {
    return new GradientPaint(
                             x - radius,
                             y - radius,
                             gradStartColor,
                             x + radius,
                             y + radius,
                             gradEndColor,
                             fancyGradient
    );
  }

  /**
   * Return a paint that fades diagonally from one color to
   * another across the given area.
   *
   * @param x Left
   * @param y Top
   * @param gradStartColor the start color
   * @param width the x coordinate of the right edge
   * @param height the y coordinate of the bottom edge
   * @param gradEndColor the end color
   */
  public static Paint createDiagonalGradient(final int x, final int y,
                                             final Color gradStartColor,
                                             final int width, final int height,
                                             final Color gradEndColor) {
    // Shift the end points so the gradient runs at 45 degrees even
    // when the area is not square.
    final int inset = ((width - x + 1) - (height - y + 1)) / 4;

    return new GradientPaint(
                             x + inset,
                             y - inset,
                             gradStartColor,
                             width - inset,
                             height + inset,
                             gradEndColor,
                             /* cyclic=*/false
    );
  }

  /**
   * Returns a vertical gradient from <code>paintStart</code> at y1 to
   * <code>paintFinish</code> at y2.
   *
   * @param x X coordinate of both points
   * @param y1 Top
   * @param y2 Bottom
   */
  public static GradientPaint createVerticalGradient(final int x, final int y1, final int y2,
                                                     final Color paintStart, final Color paintFinish) {
    return new GradientPaint(x, y1, paintStart, x, y2, paintFinish);
  }

  /**
   * Returns a horizontal gradient from <code>paintStart</code> at x1 to
   * <code>paintFinish</code> at x2.
   *
   * @param x1 Left
   * @param x2 Right
   * @param y Y coordinate of both points
   */
  public static GradientPaint createHorizontalGradient(final int x1, final int x2, final int y,
                                                       final Color paintStart, final Color paintFinish) {
    return new GradientPaint(x1, y, paintStart, x2, y, paintFinish);
  }

  /**
   * Returns an icon that shows the given icon over an opaque version of the
   * given color. The alpha channel of the given color is ignored.
   *
   * @param baseIcon the base icon
   * @param tintColor the background color
   */
  public static ImageIcon tintIcon(final Icon baseIcon, final Color tintColor) {
    final BufferedImage coloredImage = renderIconToImage(baseIcon, tintColor);
    return new ImageIcon(coloredImage);
  }

  public static BufferedImage renderIconToImage(Icon icon, Color tintColor) {
    // Draw a colored background and the icon over it
    final BufferedImage image = new BufferedImage(
                                                  icon.getIconWidth(),
                                                  icon.getIconHeight(),
                                                  BufferedImage.TYPE_INT_ARGB);

    // Draw a colored background.
    final Graphics g = image.createGraphics();

    try {
      // Alpha is forced to 255, so the background is opaque.
      g.setColor(withAlpha(tintColor, 255));
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
      icon.paintIcon(/* comp=*/null, g, 0, 0);
    }
    finally {
      // The Graphics is disposed even if painting throws.
      g.dispose();
    }
    return image;
  }


  public static void downscaleImage(final BufferedImage src, final BufferedImage dest) {
    Preconditions.checkNotNull(src);
    Preconditions.checkNotNull(dest);

    final int srcWidth = src.getWidth();
    final int srcHeight = src.getHeight();
    final int destWidth = dest.getWidth();
    final int destHeight = dest.getHeight();

    // The image reduction factors computed along each dimension.
    final int rw = srcWidth / destWidth;
    final int rh = srcHeight / destHeight;

    // The number of pixels in the box
    final long rwh = rw * rh;

    // Sizes must be exact multiples. For example, 64 to 16 gives factor 4, and 64 to 15 fails.
    Preconditions.checkTrue(rw > 0);
    Preconditions.checkTrue(rh > 0);
    Preconditions.checkTrue(destWidth * rw == srcWidth);
    Preconditions.checkTrue(destHeight * rh == srcHeight);

    for (int y = 0; y < destHeight; y++) {
      for (int x = 0; x < destWidth; x++) {
        // Long sums avoid overflow over large boxes.
        long rcomp = 0;
        long gcomp = 0;
        long bcomp = 0;
        long acomp = 0;

        // Accumulate the components.
        for (int dy = 0; dy < rh; dy++) {
          for (int dx = 0; dx < rw; dx++) {
            final int srcRgb = src.getRGB(x * rw + dx, y * rh + dy);
            acomp += (srcRgb >> 24) & 0xff;
            rcomp += (srcRgb >> 16) & 0xff;
            gcomp += (srcRgb >> 8) & 0xff;
            bcomp += srcRgb & 0xff;
          }
        }

        // Divide to find the mean
        acomp = acomp / rwh;
        rcomp = rcomp / rwh;
        gcomp = gcomp / rwh;
        bcomp = bcomp / rwh;
        final int mean = (int)(((acomp & 0xFF) << 24) |
                               ((rcomp & 0xFF) << 16) |
                               ((gcomp & 0xFF) << 8) |
                               ((bcomp & 0xFF)));

        dest.setRGB(x, y, mean);
      }
    }
  }

}
