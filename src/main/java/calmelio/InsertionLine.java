/*
 * Overlay that draws a one-pixel horizontal line inside bounds one pixel larger on each side, at
 * least 10 wide and 3 high. Example: x 5, y 20 and width 4 give bounds (4, 19, 10, 3) and a line
 * from x 5 to 12 at y 20. Equality and hashing follow the bounds.
 */
package calmelio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class InsertionLine implements OverlayPainter {
	

	private final Rectangle bounds;
	
	public InsertionLine(int x, int y, int lineWidth) {

		bounds = new Rectangle(
				x - 1, y - 1,
				Math.max(lineWidth + 2, 10), 3
				);

	}
	
	
	public final Rectangle getBounds() {
		return bounds;
	}

	
	public final void paintOverlay(Graphics2D g) {
		g.drawLine(bounds.x + 1,
				bounds.y + 1,
				bounds.x + bounds.width - 2,
				bounds.y + 1
				);
	}
	
	
	public int hashCode() {
		return bounds.hashCode();
	}


	public boolean equals(Object obj) {

		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		
		InsertionLine other = (InsertionLine) obj;
		return Comparisons.equal(bounds, other.bounds);
	}

	
}
