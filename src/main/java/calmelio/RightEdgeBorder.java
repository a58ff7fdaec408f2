package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * One-pixel border drawn only on the right edge, in a darker shade of the component's background.
 */
final class RightEdgeBorder implements Border {

	public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
		Color oldColor = graphics.getColor();
		// Translates so the line is drawn relative to the border's origin; the finally block
		// restores the translation and color even if painting throws.
		graphics.translate(x, y);

		try {
			graphics.setColor(ComponentColors.darkerBackground(component));
			GraphicsUtil.fillVerticalLine(graphics, width - 1, 0, height);
		} finally {
			graphics.translate(-x, -y);
			graphics.setColor(oldColor);
		}

	}

	public Insets getBorderInsets(Component component) {
		// The single pixel of right inset matches the line drawn at width - 1.
		return new Insets(0, 0, 0, 1);
	}

	public boolean isBorderOpaque() {
		return true;
	}
}
