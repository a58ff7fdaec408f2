package calmelio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints an overlay with Graphics2D inside the rectangle returned by getBounds.
 */
public interface OverlayPainter {

	Rectangle getBounds();

	void paintOverlay(Graphics2D graphics);
}
