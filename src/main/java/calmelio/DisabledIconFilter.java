/*
 * Shared RGB filter that turns each pixel into a more transparent mix of its own colour and a
 * light gray level.
 */
package calmelio;

import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

class DisabledIconFilter extends RGBImageFilter {
	private static final ImageFilter instance = new DisabledIconFilter();

	public static ImageFilter getInstance() {
		return instance;
	}

	private DisabledIconFilter() {
		canFilterIndexColorModel = true;
	}

	@Override
	public int filterRGB(int x, int y, int rgb) {
		int alpha = rgb >> 24 & 0xff;
		int red = rgb >> 16 & 0xff;
		int green = rgb >> 8 & 0xff;
		int blue = rgb & 0xff;
		// The weights sum to 1 and are then divided by 3, so white (255,255,255) gives gray 85,
		// not 255.
		int gray = (int) ((red * 0.3 + green * 0.59 + blue * 0.11) / 3.0);
		// Lifts the gray toward white: gray 85 gives 255 - 170*40/100 = 255 - 68 = 187.
		int level = RangeUtils.clamp(0, 255 - (255 - gray) * 40 / 100, 255);
		int newAlpha = RangeUtils.clamp(0, alpha * 5 / 9, 255);
		int newRed = average(red, level);
		int newGreen = average(green, level);
		int newBlue = average(blue, level);
		return newAlpha << 24 | newRed << 16 | newGreen << 8 | newBlue;
	}

	private int average(int value, int other) {
		return (value + other) / 2;
	}
}
