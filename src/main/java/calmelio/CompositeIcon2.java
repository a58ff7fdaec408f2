/*
 * Paints a stack of sub-icons inside a fixed size set at construction. addPart appends a holder
 * whose icon, offset and visibility the caller fills in afterwards. Painting walks the holders in
 * the order added, so later parts draw over earlier ones, and parts with no icon or not visible
 * are skipped.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/**
 * An icon which composes multiple icons.
 */
public final class CompositeIcon2 implements Icon {

	private final List parts = new ArrayList();

	private final int width;
	private final int height;

	public CompositeIcon2(final int width, final int height) {
		this.width = width;
		this.height = height;
	}
	
	/**
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	@Override
	public void paintIcon(
		final Component c, 
		final Graphics g,
		final int x, 
		final int y) {

		for (final Iterator it = parts.iterator(); it.hasNext();) {
			final IconHolder interval = (IconHolder) it.next();
			if (interval.icon == null || !interval.visible)
				continue;

			// The graphics origin is shifted by the part's offset and restored in finally, so a
			// part that throws still leaves the caller with the original origin.
			g.translate(interval.x, interval.y);
			try {
				interval.icon.paintIcon(c, g, x, y);
			} finally {
				g.translate(-interval.x, -interval.y);
			}
		}
	}
	
	/**
	 * @see javax.swing.Icon#getIconWidth()
	 */
	@Override
	public int getIconWidth() {

		return width;
	}
	/**
	 * @see javax.swing.Icon#getIconHeight()
	 */
	@Override
	public int getIconHeight() {
		
		return height;
	}
	
	public IconHolder addPart() {
		final IconHolder interval = new IconHolder();
		parts.add(interval);
		
		return interval;
	}
}
