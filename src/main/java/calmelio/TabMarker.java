package calmelio;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Paints the white space markers in the marker colour: an arrow for a tab, a dot for a space and a
 * pilcrow at the end of a line.
 */
final class TabMarker {
    private final Color color;

    TabMarker(Color color) {
        this.color = Preconditions.checkNotNull(color);
    }

    /**
     * Draws an arrow across the tab's width at the middle line y, with a head of the given size.
     */
    public void paintTabMarker(Graphics g, int x, int y, int width, int headSize, int charWidth) {
        g.setColor(color);
        // A quarter character of padding on each side: with charWidth 8 and width 32, the shaft
        // runs from x+2 to x+29.
        int left = x + charWidth / 4;
        int right = x + width - charWidth / 4 - 1;
        g.drawLine(left, y, right, y);
        // The head is capped by the shaft length and then halved; a negative length gives 0, so no
        // head is drawn.
        int head = Math.min(headSize, Math.max(0, right - left)) / 2;
        g.drawLine(right - head, y - head, right, y);
        g.drawLine(right - head, y + head, right, y);
    }

    /** Draws a dot in the middle of a space cell whose baseline is y. */
    public void paintMarker(Graphics g, int x, int y) {
        // At least one pixel, so the dot stays visible with narrow fonts.
        int size = Math.max(1, g.getFontMetrics().charWidth('m') / 4);
        int cx = x + g.getFontMetrics().charWidth('m') / 2;
        int cy = y - g.getFontMetrics().getAscent() / 3;
        g.setColor(color);
        g.fillRect(cx - size / 2, cy - size / 2, size, size);
    }

    /** Draws the end of line marker at x on the baseline y. */
    public void paintTrailing(Graphics g, int x, int y) {
        g.setColor(color);
        g.drawString("\u00b6", x, y);
    }
}
