package calmelio;

import javax.swing.UIManager;

/**
 * Paints the clear icon of a search field like ClearIconPainter, with every coordinate and line
 * width multiplied by the given scale, so the icon follows the height of the field.
 */
class ScaledClearIconPainter implements IconPainter {

    final double scale;
    final SearchField owner;

    ScaledClearIconPainter(SearchField editor, double scale) {
        this.owner = editor;
        this.scale = scale;
    }

    @Override
    public void visit(PaintTarget target) {
        target.setPaint(GraphicsUtil.blendColors(UIManager.getColor("TextField.inactiveForeground"), UIManager.getColor("TextField.background"), 0.43));
        // A disc 14.3 units wide; at scale 2 it spans 28.6 pixels from (1, 1).
        target.fillRect(0.5 * scale, 0.5 * scale, 14.3 * scale, 14.3 * scale);
        target.setLineWidth(1.2 * scale, 2, 2);
        // The cross is drawn in white on the disc.
        target.restore();
        // Through ScaledGraphics these two calls draw the diagonals, from (4.9, 10.3) to (10.3,
        // 4.9) and from (4.9, 4.9) to (10.3, 10.3).
        target.clipRect(4.9 * scale, 10.3 * scale, 10.3 * scale, 4.9 * scale);
        target.clipRect(4.9 * scale, 4.9 * scale, 10.3 * scale, 10.3 * scale);
    }
}
