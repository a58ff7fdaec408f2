package calmelio;

import java.awt.Dimension;

import javax.swing.JScrollBar;

/**
 * Scroll pane whose vertical bar gets a NarrowBorder and a width widened by that border's insets.
 */
public final class NarrowScrollPane extends WheelScrollPane {
    public NarrowScrollPane() {
        configureScrollBar();
    }

    private void configureScrollBar() {
        JScrollBar verticalScrollBar = getVerticalScrollBar();

        Dimension scrollBarSize = verticalScrollBar.getPreferredSize();
        NarrowBorder border = new NarrowBorder();
        verticalScrollBar.setBorder(border);

        // A zero height leaves the height to the layout.
        scrollBarSize.height = 0;
        // The border's left and right insets are added to the width.
        scrollBarSize.width += border.getBorderInsets(verticalScrollBar).left + border.getBorderInsets(verticalScrollBar).right;

        verticalScrollBar.setPreferredSize(scrollBarSize);

        setLayout(new ScrollBarLayout());
    }
}
