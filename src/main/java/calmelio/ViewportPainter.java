package calmelio;

import java.awt.Graphics;

import javax.swing.JViewport;

/**
 * Implementations of this interface can paint onto a viewport.
 */
public interface ViewportPainter {

	/**
	 * Called with the graphics context for the given viewport.
	 */
	public void paint(final Graphics g, JViewport viewport);
	
}
