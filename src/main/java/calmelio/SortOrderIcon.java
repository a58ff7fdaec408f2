/*
 * Cell icon for a three-state sort order. NONE draws nothing, while DESCENDING and ASCENDING draw
 * their own shape. createIcon tints the current state's shape with the given colour, or black when
 * none is given, at the alpha set by setAlpha.
 */
package calmelio;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Icon for a tri-state sort order.
 *
 */
public final class SortOrderIcon extends StatusCellRenderer2 {

    public static final LabeledItem NONE = new LabeledItem("None", null);
    public static final LabeledItem DESCENDING = new LabeledItem("Descending",
            new TriangleIcon2());
    public static final LabeledItem ASCENDING = new LabeledItem("Ascending",
            new AscendingIcon());

    private LabeledItem order;
    /**
     * alpha is 0 until setAlpha is called.
     */
    private int alpha;

    public SortOrderIcon() {
        order = NONE;
    }

    @Override
    protected Icon createIcon(Color color) {
        ShapeIcon icon = order.getValue();
        if (icon == null) {
            return null;
        }

        // Each order holds one static shape instance, so this recolours that shared instance for
        // every user of the order.
        ShapeIcon.access$000(icon, GraphicsUtil.withAlpha(color != null ? color : Color.BLACK, alpha));
        return icon;
    }

    public void setOrder(LabeledItem order) {
        Checks.checkNotNull(order);
        this.order = order;
    }

    /**
     * @param opacity
     *            0...1
     */
    public void setAlpha(double opacity) {
        // Opacity is scaled to 0..255 and truncated, so 0.5 gives (int) 127.5 = 127 before the
        // clamp.
        alpha = RangeUtils.clamp(0, (int) (255 * opacity), 255);
    }
}
