/*
 * Draws an icon for the search field onto a PaintTarget at fixed coordinates.
 */
package calmelio;

import javax.swing.UIManager;

class FieldIconPainter implements IconPainter {

    final SearchField owner;

    FieldIconPainter(SearchField searchField) {
        this.owner = searchField;
    }

    public void visit(PaintTarget g) {
        // The paint blends the text field's inactive and normal foreground colours with weight
        // 0.3.
        g.setPaint(GraphicsUtil.blendColors(UIManager.getColor("TextField.inactiveForeground"), UIManager.getColor("TextField.foreground"), 0.3));
        g.setLineWidth(1.8, 2, 0);
        g.drawRect(4, 1, 7.5, 7.5);
        g.clipRect(4.1, 8, 1.2, 11);
        g.setDash(new double[] { 7.4, 10.7, 11, 14.8, 14.8, 10.7 });
    }
}
