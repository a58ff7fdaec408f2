package calmelio;

import javax.swing.tree.TreeCellRenderer;

/**
 * A tree cell renderer that reports the row height it needs; AutoscrollTree grows its row height
 * to fit.
 */
public interface MeasurableTreeCellRenderer extends TreeCellRenderer {
    /**
     * The row height this renderer needs for its cells.
     */
    int measureHeight();
}
