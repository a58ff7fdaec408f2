/*
 * Paints a scaled glyph into a PaintTarget, using the UIManager color
 * TextField.inactiveForeground; every coordinate and the line width are multiplied by scale.
 */
package calmelio;

import javax.swing.UIManager;

class CloseIconPainter implements IconPainter {
	final double scale;

	final SearchField parent;

	CloseIconPainter(SearchField parent, double scale) {
		this.parent = parent;
		this.scale = scale;
	}

	@Override
	public void visit(PaintTarget target) {
		target.setPaint(UIManager.getColor("TextField.inactiveForeground"));
		double inset = 0.0D * scale;
		double size = 12.0D * scale;
		target.fillRect(inset, inset, size, size);
		target.setLineWidth(1.5D * scale, 2, 0);
		target.restore();
		// At scale 2, start is 7 and end is 17.
		double start = 3.5D * scale, end = 8.5D * scale;
		target.clipRect(start, end, end, start);
		target.clipRect(start, start, end, end);
	}
}
