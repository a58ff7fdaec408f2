/*
 * Shared 13x13 radio button icon. It draws every visual state once into a 4x2 grid of tiles in one
 * image, then copies the matching tile on each paint. Columns are states (0 normal, 1 disabled, 2
 * pressed, 3 armed) and rows are unselected then selected. paintIcon picks the tile from the
 * button model, while renderFrames and its helpers paint each tile with Metal look-and-feel
 * colors.
 */
package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Radio button icon that renders all of its states once into a
 * cached image and paints from there.
 */
final class RadioButtonIcon implements Icon, UIResource {

    /**
     * Stroke of width 1.5 for the ring drawn in the pressed and armed states.
     */
    private static final Stroke outlineStroke = new BasicStroke(1.5F);

	/**
	 * Single shared instance, so the lazily built image is shared by every button that uses this
	 * icon.
	 */
	private static final Icon instance = new RadioButtonIcon();
	public static Icon getInstance() {
		return instance;
	}

	/**
	 * Tile image of 52x26 pixels, null until the first paint, then reused for the life of the
	 * instance.
	 */
	private BufferedImage buffer;

	private RadioButtonIcon() {}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Only the first paint renders all eight tiles; later paints just copy one tile.
		if (buffer == null) {
			buffer = new BufferedImage(
                13 * 4, 13 * 2, BufferedImage.TYPE_INT_ARGB
            );
			renderFrames();
		}

		// The component must be an AbstractButton, since its model decides which tile is drawn.
		final AbstractButton b = (AbstractButton) c;
		final ButtonModel model = b.getModel();

		final int block = model.isSelected() ? 1 : 0;

		final int frame;
		// Disabled takes priority over every other flag. Pressed counts only while also armed, so
		// a press dragged off the button (armed false) shows the normal tile.
		if (!model.isEnabled()) {
			frame = 1;
		} else {
			if (model.isPressed() && model.isArmed()) {
				frame = 2;
			} else if (model.isArmed()) {
				frame = 3;
			} else {
				frame = 0;
			}
		}

		// The translation is undone in finally, so the caller's Graphics returns to its original
		// origin even if drawing throws.
		g.translate(x, y);

		try {
			drawFrame(g, c, block, frame);
		} finally {
			g.translate(-x, -y);
		}
	}

	@Override
	public int getIconWidth() { return 13; }
	@Override
	public int getIconHeight() { return 13; }

	private void drawFrame(Graphics g, Component c, int block, int frame) {
		// Tile origin in the image: armed and selected gives fx = 3 * 13 = 39 and fy = 1 * 13 =
		// 13.
		final int fx = frame * getIconWidth();
		final int fy = block * getIconHeight();

		g.drawImage(
			buffer,
			0, 0, getIconWidth(), getIconHeight(),
			fx, fy, fx + getIconWidth(), fy + getIconHeight(),
			c
		);
	}

	private void renderFrames() {
		final Graphics2D g = buffer.createGraphics();

		final Object oldHint =
            g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		try {
			g.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON
			);

			// Each tile is clipped to a 13x13 area in translated coordinates, so no stroke bleeds
			// into a neighbouring tile.
			final Rectangle clip =
				new Rectangle(0, 0, getIconWidth(), getIconHeight());

			// i is the state column and j the selection row, matching the lookup in paintIcon.
			for (int i = 0; i <= 3; ++i) {
				final int x = i * getIconWidth();

				for (int j = 0; j <= 1; ++j) {
					final int y = j * getIconHeight();

					g.translate(x, y);

					try {
						g.setClip(clip);

						renderState(g, i, j == 1);
					} finally {
						g.translate(-x, -y);
					}
				}
			}
		} finally {
			g.setRenderingHint(
			    RenderingHints.KEY_ANTIALIASING, oldHint
			);
			g.dispose();
		}
	}

	private void renderState(Graphics2D g, int state, boolean selected) {
		// State 1 is the disabled column. It is the only state that skips the sphere fill, so its
		// inside stays transparent in the ARGB image.
		final boolean enabled = (state != 1);

		if (enabled) {
			paintSphere(g, (state == 2));
		}

		// Pressed and armed states get the shadow ring, inset by one pixel with diameter 13 - 3 =
		// 10.
		if ((state == 2) || (state == 3)) {
			paintOutline(g, 1, 1, getIconWidth() - 3);
		}

		if (selected) {
			// The dot is inset by 4 with diameter 13 - 8 = 5.
			paintCheck(g, enabled, 4, 4, getIconWidth() - 8);
		}

		// The border is drawn last so it sits on top of the fill and the ring.
		paintBorder(g, enabled);
	}

	private void paintSphere(Graphics2D g, boolean pressed) {
		final ColorUIResource c0;
		final Color c1;

		// Pressed uses a darker gradient, from shadow to highlight, running from the top-left
		// corner to the bottom-right.
		if (pressed) {
			c0 = MetalLookAndFeel.getControlShadow();
			c1 = MetalLookAndFeel.getControlHighlight();
		} else {
			c0 = MetalLookAndFeel.getControl();
			c1 = MetalLookAndFeel.getControlHighlight().brighter();
		}

		g.setPaint(new GradientPaint(
			0F, 0F, c0,
			getIconWidth() - 1F, getIconHeight() - 1F, c1
		));
		g.fillOval(0, 0, getIconWidth() - 1, getIconHeight() - 1);
	}

	private void paintOutline(Graphics2D g, int x, int y, int size) {
		g.setPaint(GradientPainter.createShadowGradient(
			x, y, x + size, y + size
		));

		final Stroke oldStroke = g.getStroke();

		try {
			g.setStroke(outlineStroke);
			g.drawOval(x, y, size, size);
		} finally {
			g.setStroke(oldStroke);
		}
	}

	private void paintCheck(
        Graphics2D g,
        boolean enabled,
        int x,
        int y,
        int size) {
		g.translate(x, y);

		try {
			if (enabled) {
				g.setColor(UIManager.getColor("RadioButton.check"));

				g.fillOval(0, 0, size, size);

				// Two arcs in 30% white add a highlight to the enabled dot.
				g.setColor(new Color(1F, 1F, 1F, 0.30F));

				g.drawArc(0, 0, size, size, 95, 80);
				g.drawArc(1, 1, size - 1, size - 1, 120, 30);
			} else {
				g.setColor(MetalLookAndFeel.getControlDisabled());

				g.fillOval(0, 0, size, size);
			}
		} finally {
			g.translate(-x, -y);
		}
	}

	private void paintBorder(Graphics2D g, boolean enabled) {
		// Dark shadow when enabled, the disabled color otherwise. The oval is 12x12, so its
		// 1-pixel stroke stays inside the 13-pixel tile.
		g.setColor(
		    enabled ?
			    MetalLookAndFeel.getControlDarkShadow() :
		        MetalLookAndFeel.getControlDisabled()
	    );

		g.drawOval(
            0, 0, getIconWidth() - 1, getIconHeight() - 1
        );
	}

}
