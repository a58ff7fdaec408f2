package calmelio;

import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.border.Border;

/**
 * Scroll pane whose vertical bar gets the one-pixel ScrollBarBorder and a width widened by that border's insets.
 */
public final class NarrowScrollPane extends WheelScrollPane {
    public NarrowScrollPane() {
        configureScrollBar();
    }

    private void configureScrollBar() {
        JScrollBar verticalScrollBar = getVerticalScrollBar();

        Dimension scrollBarSize = verticalScrollBar.getPreferredSize();
        Border border = ScrollBarBorder.getInstance();
        verticalScrollBar.setBorder(border);

        // A zero height leaves the height to the layout.
        scrollBarSize.height = 0;
        // The border's left and right insets are added to the width.
        scrollBarSize.width += border.getBorderInsets(verticalScrollBar).left + border.getBorderInsets(verticalScrollBar).right;

        verticalScrollBar.setPreferredSize(scrollBarSize);

        setLayout(new ScrollBarLayout());
    }
}
