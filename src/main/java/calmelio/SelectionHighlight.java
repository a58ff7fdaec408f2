package calmelio;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Fills the background of the painted character cells with the selection colour; paints nothing
 * while the colour is null.
 */
final class SelectionHighlight implements GraphicsPainter {
    private Color color;

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void paint(Graphics g, int x, int y, int firstCell, int cellCount, int cellWidth, int height) {
        if (color == null) {
            return;
        }
        g.setColor(color);
        g.fillRect(x, y, cellCount * cellWidth, height);
    }

    @Override
    public void paintExtended(Graphics g, int i, int j, int x, int y, int width, int height, int align, int valign) {
    }
}
