/*
 * Turns each pixel into a gray value with lowered alpha. One shared instance is used, and
 * canFilterIndexColorModel lets the filter work on color-map entries instead of on every pixel.
 */
package calmelio;

import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

/**
 * A <code>RGBImageFilter</code> which creates grayscale images.
 */
class GrayscaleFilter extends RGBImageFilter {
    private static final ImageFilter INSTANCE = new GrayscaleFilter();

    public static ImageFilter getInstance() { return INSTANCE; }

    private GrayscaleFilter() { canFilterIndexColorModel = true; }

    @Override
    public int filterRGB (int x, int y, int rgb) {
        int alpha = (rgb >> 24) & 0xFF;
        int red   = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue  = rgb & 0xFF;

        double sum = (0.3 * red) + (0.59 * green) + (0.11 * blue);
	// The weighted brightness is divided by three and then pulled toward white. Opaque white gives
	// 255-(170*60/100)=153, and black gives 102.
	int grayAlpha = 255 - ((255 - (int) (sum / 3.0)) * 60 / 100);
        grayAlpha = RangeUtils.clamp(0, grayAlpha, 255);
        // Alpha is scaled to five ninths, so 255 becomes 141.
        alpha = RangeUtils.clamp(0, alpha * 5 / 9, 255);

        return (alpha << 24) | (grayAlpha << 16) | (grayAlpha << 8) | grayAlpha;
    }
}
