/*
 * A border that is one pixel wide on the top and left and three on the bottom and right. It is
 * drawn as a solid outline in the controlShadow color, or gray if that is undefined. Two fading
 * bands in alpha 170 and then 70 run along the bottom and right edges.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

final class ShadowBorder extends AbstractBorder {

	/**
	 * One shared Insets instance is returned for every component.
	 */
	private static final Insets insets = new Insets(1, 1, 3, 3);

	@Override
	public Insets getBorderInsets(Component c) {
		return insets;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		Color color = UIManager.getColor("controlShadow");
		if (color == null) color = Color.GRAY;

		Color a75 = GraphicsUtil.withAlpha(color, 170);
		Color a25 = GraphicsUtil.withAlpha(color, 70);

		// Drawing happens relative to the border's origin, and the finally block restores the
		// translation even if painting throws. Example: at width 10 the solid right edge is at
		// x=7, the alpha-170 band at x=8 and the alpha-70 band at x=9.
		g.translate(x, y);
		try {
			g.setColor(color);
			g.fillRect(0, 0, width - 3, 1);
			g.fillRect(0, 0, 1, height - 3);
			g.fillRect(width - 3, 1, 1, height - 3);
			g.fillRect(1, height - 3, width - 3, 1);

			g.setColor(a75);
			g.fillRect(width - 3, 0, 1, 1);
			g.fillRect(0, height - 3, 1, 1);
			g.fillRect(width - 2, 1, 1, height - 3);
			g.fillRect(1, height - 2, width - 3, 1);

			g.setColor(a25);
			g.fillRect(width - 2, 0, 1, 1);
			g.fillRect(0, height - 2, 1, 1);
			g.fillRect(width - 2, height - 2, 1, 1);
			g.fillRect(width - 1, 1, 1, height - 2);
			g.fillRect(1, height - 1, width - 2, 1);
		} finally {
			g.translate(-x, -y);
		}
	}

}
