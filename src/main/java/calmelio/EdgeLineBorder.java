package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
	Draws a line on one or more sides of a component.
*/
public final class EdgeLineBorder implements Border
{
	
	private final Color color;

	private final boolean top;
	private final boolean left;
	private final boolean bottom;
	private final boolean right;


	/**
	 @param	color	REQUIRED
	 @param	top	true => Draw top border
	 @param	left	true => Draw left border
	 @param	bottom	true => Draw bottom border
	 @param	right	true => Draw right border
	*/
	public EdgeLineBorder(Color color,
			boolean top,
			boolean left,
			boolean bottom,
			boolean right) {

		this.color = Preconditions.checkNotNull(color);
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;

	}
	
	
	public void paintBorder(Component component,
			Graphics g,
			int x,
			int y,
			int width,
			int height) {

		g.setColor(color);

		// Each side drawn shortens the lines on the other axis by 2. Example: width 100 with left
		// and right on gives horizontal lines 96 long.
		int wX = width;
		int wY = height;
		
		if (top) {
			wY -= 2;
		}
		if (bottom) {
			wY -= 2;
		}
		if (left) {
			wX -= 2;
		}
		if (right) {
			wX -= 2;
		}

		if (top) {
			// Lines sit one pixel inside the edge, at y+1 and y+height-2, inside the 2-pixel
			// inset.
			GraphicsUtil.fillHorizontalLine(g, x, y + 1, wX);
		}
		if (left) {
			GraphicsUtil.fillVerticalLine(g, x + 1, y, wY);
		}
		if (bottom) {
			GraphicsUtil.fillHorizontalLine(g, x, y +
					height - 2,
					wX);
		}
		if (right) {
			GraphicsUtil.fillVerticalLine(g, x + width -
					2, y,
					wY);
		}

	}


	/**
	 * The inset is 2 on each drawn side and 0 elsewhere, matching what paintBorder covers.
	 */
	public Insets getBorderInsets(Component c)
	{
		return (new Insets(
				borderWidth(top),
				borderWidth(left),
				borderWidth(bottom),
				borderWidth(right)));
	}

	public boolean isBorderOpaque()
	{
		// Only a 1-pixel line of each 2-pixel inset is painted, so the border cannot be opaque.
		return (false);
	}


	private int borderWidth(boolean drawBorder)
	{
		return (drawBorder ? 2 : 0);
	}


}
