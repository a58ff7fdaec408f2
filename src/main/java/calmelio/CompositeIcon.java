/*
 * Paints up to two icons side by side: the first vertically centred at x, the second at x plus
 * gap. It either has a fixed size with the icons set later, or is sized to fit two given icons.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class CompositeIcon implements Icon{
    private final int width;
    private final int height;
    private final int gap;
    /**
     * A negative value centres the second icon vertically; zero or more is used as its fixed y
     * offset.
     */
    private final int align;
    private Icon first;
    private Icon second;

    public CompositeIcon(int width, int height, int gap) {
        this(width, height, gap, -1);
    }

    public CompositeIcon(int width, int height, int gap, int align) {
        this.height = height;
        this.gap = gap;
        this.align = align;
        this.width = width;
    }

    public CompositeIcon(Icon first, Icon second, int gap) {
        height = Math.max(first.getIconHeight(), second.getIconHeight());

        // Here gap holds the second icon's x offset: a first icon 16 wide and a gap of 4 give an
        // offset of 20, and a second icon 8 wide then makes the total width 28.
        this.gap = first.getIconWidth() + gap;
        align = -1;

        width = first.getIconWidth() + second.getIconWidth() + gap;
        this.first = first;
        this.second = second;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        if(first != null) {
            int firstHeight = first.getIconHeight();
            // A height of 16 and an icon 10 high give an offset of 3.
            int firstDelta = (height - firstHeight) / 2;
            first.paintIcon(component, graphics, x, y + firstDelta);
        }
        if(second != null) {
            int secondHeight= second.getIconHeight();
            int secondDelta = align >= 0? align: (height - secondHeight) / 2;
            second.paintIcon(component, graphics, x + gap, y + secondDelta);
        }
    }

    public void setFirst(Icon first) {
        this.first = first;
    }

    public void setSecond(Icon second) {
        this.second = second;
    }
}
