/*
 * Combines two painters into one: an optional overlay, set after construction, paints first and
 * then the base painter, with every argument passed unchanged. Extended painting goes only to the
 * overlay and does nothing until one is set.
 */
package calmelio;

import java.awt.Graphics;

public class ChainedPainter implements GraphicsPainter {
    private final GraphicsPainter base;
    private GraphicsPainter overlay;

    public ChainedPainter(GraphicsPainter base) {
        this.base = base;
    }

    public void setOverlay(GraphicsPainter overlay) {
        this.overlay = overlay;
    }

    @Override
    public void paint(Graphics graphics, int a, int b, int c, int d, int extra1, int extra2) {
        if (overlay != null) {
            overlay.paint(graphics, a, b, c, d, extra1, extra2);
        }
        base.paint(graphics, a, b, c, d, extra1, extra2);
    }

    @Override
    public void paintExtended(Graphics graphics, int a, int b, int c, int d, int extra1, int extra2, int extra3, int extra4) {
        if (overlay == null) {
            return;
        }
        overlay.paintExtended(graphics, a, b, c, d, extra1, extra2, extra3, extra4);
    }
}
