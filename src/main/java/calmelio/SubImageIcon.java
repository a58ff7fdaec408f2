/*
 * Icon that paints one fixed width-by-height rectangle cut from a larger image at a stored source
 * offset; the reported icon size is exactly that rectangle.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

/**
 * Job:		Renders out a sub image of another image.
 */

class SubImageIcon
	implements
		Icon
{
	/*
	 * private members
	 */
 	private final int sourceX;
	private final int sourceY;
	private final int width;
	private final int height;
	private final Image image;
	/*
	 * public constructors
	 */
	public SubImageIcon(
			final int posX, final int posY, final int width, final int height,
			final Image image
	)
	{
		this.sourceX = posX;
		this.sourceY = posY;
		this.width = width;
		this.height = height;
		this.image = image;
	}	// end of constructor(int,int,int,int,Image)
	/*
	 * public interface Icon
	 */
	@Override
	public void paintIcon(
			final Component component, final Graphics g, int destX, int destY)
	{
		// Source and destination rectangles are the same size, so nothing is scaled: a source of
		// (16,0) sized 16x16 drawn at (5,5) copies image columns 16 to 32 onto columns 5 to 21.
		g.drawImage(
				this.image,
				destX, destY, destX + this.width, destY + this.height,
				this.sourceX, this.sourceY, this.sourceX + this.width, this.sourceY + this.height,
				component
		);
	}
	@Override
	public int getIconWidth()
	{
		return this.width;
	}
	@Override
	public int getIconHeight()
	{
		return this.height;
	}
}
