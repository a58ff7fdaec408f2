/*
 * Small clickable button drawn inside a column area: a 12-pixel-wide rectangle at x,y with a given
 * height. It is painted with the panel background, a light gray border and the action's icon
 * centred, and it is hit-tested against mouse positions. The scroll offset is added only to the y
 * coordinate, and clicks are forwarded to the action.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

final class ColumnButton {

    private final static Color background = UIManager.getColor("Panel.background");
    private static final Border border = new LineBorder(Color.LIGHT_GRAY);

    private final int x;
    private final int y;
    private final int height;
    private final TimedAction2 action;
    private final boolean vertical;

    public ColumnButton(int x, int y, int height, TimedAction2 action, boolean vertical) {
        this.x = x;
        this.y = y;
        this.height = height;
        this.action = action;
        this.vertical = vertical;
    }

    public boolean contains(int x, int y, int offsetX, int offsetY) {
        // Only one offset applies, and it is added to y. Example: vertical with offsetX 30 moves
        // the band from y..y+height to y+30..y+height+30.
        final int offset = vertical ? offsetX : offsetY;
        // Both bounds are inclusive, so the hit zone covers x through x+12.
        return this.x <= x && x <= this.x + 12 && this.y + offset <= y && y <= this.y + this.height + offset;
    }

    public void paint(Graphics g, int offsetX, int offsetY) {
        final int offset = vertical ? offsetX : offsetY;

        g.setColor(background);
        g.fillRect(this.x, this.y + offset, 12, this.height);
        border.paintBorder(null, g, this.x, this.y + offset, 12, this.height);

        final Icon icon = action.getIcon();
        // Without an icon, only the background and border are drawn.
        if (icon == null) {
            return;
        }

        // Centring uses integer division; for example, a 10-pixel-wide icon in the 12-pixel width
        // is drawn at x+1.
        icon.paintIcon(
                null,
                g,
                this.x + (12 - icon.getIconWidth()) / 2,
                this.y + (this.height - icon.getIconHeight()) / 2 + offset
        );
    }

    public void onMouse(MouseEvent e) {
        // The event's source and id are taken from the mouse event; the command string is null.
        action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), null));
    }
}
