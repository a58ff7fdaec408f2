/*
 * Paints the overlay's shape over other components. On each paint it reads the shared overlay's
 * painter and anchor, maps screen coordinates onto the anchor, sets antialiasing, a translucent
 * black color and a rounded stroke, and lets the painter draw. The translation and the
 * antialiasing hint are undone afterwards.
 */
package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Component that paints the overlay's shape.
 */
class OverlayPanel extends JComponent
{
    /**
     * Shared overlay; its painter and anchor are read anew on every paint.
     */
    final GlassPaneOverlay overlay;

    OverlayPanel( GlassPaneOverlay overlay )
    {
        this.overlay = overlay;
    }

    @Override
    protected void paintComponent( Graphics graphics )
    {
        // Nothing is painted while the overlay has no painter.
        if ( overlay.painter == null ) {
            return;
        }
        Graphics2D gfx = (Graphics2D) graphics;
        Point origin = new Point( 0, 0 );

        // Converts the screen origin into the anchor's coordinates, and translating by it lets the
        // painter draw in screen coordinates. For example, an anchor at screen position (100, 50)
        // gives an origin of (-100, -50).
        SwingUtilities.convertPointFromScreen( origin, overlay.anchor );

        // The previous hint is saved so the finally block can put it back.
        Object renderingHint = gfx.getRenderingHint( RenderingHints.KEY_ANTIALIASING );
        gfx.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

        gfx.translate( origin.x, origin.y );
        try {
            // Alpha 192 of 255 gives black that is about three quarters opaque.
            Color color2 = GraphicsUtil.withAlpha( Color.BLACK, 192 );
            gfx.setColor( color2 );
            gfx.setStroke( new BasicStroke( 1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
            overlay.painter.paint( gfx );
        }
        finally {
            // Only the translation and the antialiasing hint are restored. The color and stroke
            // set above stay on the Graphics.
            gfx.translate( -origin.x, -origin.y );
            gfx.setRenderingHint( RenderingHints.KEY_ANTIALIASING, renderingHint );
        }
    }
}
