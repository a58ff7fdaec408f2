/*
 * Places an icon in a box of fixed size. padIcon returns the icon unchanged when the sizes match,
 * or wraps it with a stored offset. renderCentered instead paints it once into a new transparent
 * ARGB image.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PaddedIcon implements Icon
{
	/**
	 * Returns the icon itself when both dimensions already match. Otherwise it is centred, e.g.
	 * a 16x16 icon in 20x24 is offset by 2 and 4, and odd differences round toward zero.
	 */
	public static Icon padIcon(final int width, final int height, final Icon icon)
	{
		if (icon.getIconWidth() == width && icon.getIconHeight() == height)
		{
			return icon;
		}

		// An icon larger than the box gets a negative offset: an icon 20 wide in a box 16 wide
		// gives -2.
		return new PaddedIcon(width, height, icon, (width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
	}

	public static ImageIcon renderCentered(final int width, final int height, final Icon icon)
	{
		final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = image.createGraphics();
		try
		{
			// Same centring as padIcon: an icon 16 wide in an image 24 wide starts at x 4. Parts
			// outside the image are clipped.
			icon.paintIcon(null, g, (width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
		}
		finally
		{
			// Disposed in finally, so the graphics context is released even if painting throws.
			g.dispose();
		}
		return new ImageIcon(image);
	}

	private final int width;
	private final int height;
	private final int offsetX;
	private final int offsetY;
	private final Icon icon;

	private PaddedIcon(final int width, final int height, final Icon icon, final int offsetX, final int offsetY)
	{
		Preconditions.checkNotNull(icon);
		this.width = width;
		this.height = height;
		this.icon = icon;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public int getIconWidth()
	{
		return width;
	}

	@Override
	public int getIconHeight()
	{
		return height;
	}

	@Override
	public void paintIcon(final Component c, final Graphics g, final int x, final int y)
	{
		// The offsets shift the icon inside the reported size; the caller's x and y still mark the
		// box corner.
		icon.paintIcon(c, g, x + offsetX, y + offsetY);
	}
}
