/*
 * A shared, non-opaque border with 2-pixel insets that uses the look-and-feel colors. It draws a
 * dark outline, highlight lines along the inner top-left edge, and shadow lines along the inner
 * bottom-right edge.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

final class ControlBorder implements Border, UIResource {

	/**
	 * One instance serves every component, because the border keeps no per-component state.
	 */
	private static final Border INSTANCE = new ControlBorder();

	public static Border getInstance() {
		return INSTANCE;
	}

	private static final Insets INSETS = new Insets(2, 2, 2, 2);

	private ControlBorder() {
	}

	@Override
	public boolean isBorderOpaque() {
		return false;
	}

	@Override
	public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
		// Drawing happens relative to the border's origin. The finally block undoes the
		// translation even if a draw call throws, so later painting on the same Graphics is not
		// shifted.
		g.translate(x, y);
		try {
			g.setColor(GentleLookAndFeel.getPrimaryControlDarkShadow());
			// With width 20 and height 10, the outline runs from x 0 to 19 and y 0 to 9, the last
			// pixels inside the bounds.
			g.drawRect(0, 0, width - 1, height - 1);
			g.setColor(GentleLookAndFeel.getPrimaryControlHighlight());
			GraphicsUtil.fillVerticalLine(g, 1, 2, height - 4);
			GraphicsUtil.fillHorizontalLine(g, 1, 1, width - 3);
			g.setColor(GentleLookAndFeel.getControlShadow());
			GraphicsUtil.fillVerticalLine(g, width - 2, 2, height - 4);
			GraphicsUtil.fillHorizontalLine(g, 2, height - 2, width - 3);
		} finally {
			g.translate(-x, -y);
		}
	}

	@Override
	public Insets getBorderInsets(Component component) {
		return INSETS;
	}
}
