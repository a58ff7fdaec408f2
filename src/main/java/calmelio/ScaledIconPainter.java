/*
 * Draws a search field icon whose coordinates, line widths and dash lengths are all multiplied by
 * the given scale, switching from the inactive to the normal text field foreground colour partway
 * through.
 */
package calmelio;

import javax.swing.UIManager;

class ScaledIconPainter implements IconPainter {

    final double scale;
    final SearchField owner;

    ScaledIconPainter(SearchField editor, double intensity) {
        this.owner = editor;
        this.scale = intensity;
    }

    public void visit(PaintTarget g) {
        g.setPaint(UIManager.getColor("TextField.inactiveForeground"));
        // At scale 2 the first line width is 3.0, and the rectangle starts at 7, 2 with size 12 by
        // 12.
        g.setLineWidth(1.5 * scale, 2, 0);
        g.drawRect(3.5 * scale, scale, 6 * scale, 6 * scale);
        g.setLineWidth(2 * scale, 2, 2);
        g.clipRect(3.5 * scale, 7 * scale, 1.5 * scale, 9 * scale);
        g.setPaint(UIManager.getColor("TextField.foreground"));
        g.setDash(new double[] { 6 * scale, 9 * scale, 9 * scale, 12 * scale, 12 * scale, 9 * scale });
    }
}
