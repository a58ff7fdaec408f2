/*
 * Draws a polygon's fill and outline in g's current paint by painting a mask into an offscreen
 * ARGB image and compositing the paint into it.
 */
package calmelio;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public final class PolygonRenderer {
	public static void drawPolygonOutline(Polygon shape, Graphics2D g) {
		Rectangle area = shape.getBounds();
		int startX = area.x;
		int endX = startX + area.width;
		int startY = area.y;
		int endY = startY + area.height;
		int offX = startX - 1;
		int offY = startY - 1;
		// The buffer starts one pixel before the bounds and adds room for the outline's far edge.
		// For example, bounds 10 by 4 at (5,5) give a 13 by 7 image placed at (4,4).
		int w = 3 + (endX - startX);
		int h = 3 + (endY - startY);
		BufferedImage buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D tmpSurface = buffer.createGraphics();
		try {
			tmpSurface.translate(-offX, -offY);
			tmpSurface.setColor(Color.BLACK);
			tmpSurface.fillPolygon(shape);
			tmpSurface.setRenderingHints(g.getRenderingHints());
			// Src draws the outline over the fill. SrcIn then paints g's paint only where the mask
			// has alpha, which colors the shape and outline and leaves the rest transparent.
			tmpSurface.setComposite(AlphaComposite.Src);
			tmpSurface.drawPolygon(shape);
			tmpSurface.setPaint(g.getPaint());
			tmpSurface.setComposite(AlphaComposite.SrcIn);
			tmpSurface.fillRect(offX, offY, w, h);
		} finally {
			tmpSurface.dispose();
		}
		g.drawImage(buffer, offX, offY, null);
	}
}
