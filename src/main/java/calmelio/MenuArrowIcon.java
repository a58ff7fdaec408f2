package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Icon painting a mark for selected menu items. The images for all states
 * are rendered once onto a cached icon sheet.
 */
final class MenuArrowIcon implements Icon, UIResource
{
    private static final MenuArrowIcon INSTANCE = new MenuArrowIcon();

    public static Icon getInstance()
    {
        return INSTANCE;
    }

    /** The cached icon sheet. */
    private BufferedImage cachedImage;

    /**
     * Constructor set to private to enforce a singleton instance.
     */
    private MenuArrowIcon()
    {
    }

    /**
     * Row 1 of the sheet is used when the item is selected. The column is 0 for enabled, 1 for
     * disabled, 2 for pressed while armed, and 3 for armed only.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        final JMenuItem item = (JMenuItem) c;
        final BufferedImage image = getCachedImage();

        final ButtonModel model = item.getModel();

        final int tab = (model.isSelected() ? 1 : 0);
        final int type = (model.isEnabled()
                ? (model.isPressed() && model.isArmed() ? 2
                    : (model.isArmed() ? 3 : 0))
                : 1
            );

        // The translation is undone in finally, so the caller's graphics keep their origin even if
        // painting fails.
        g.translate(x, y);
        try {
            paintState(g, c, tab, type, image);
        } finally {
            g.translate(-x, -y);
        }
    }

    public int getIconWidth()
    {
        return 10;
    }

    public int getIconHeight()
    {
        return 10;
    }

    /** Render the various arrow images on a cached icon sheet. */
    private BufferedImage getCachedImage()
    {
        if (this.cachedImage == null) {
            // The sheet is 4 columns by 2 rows of 10x10 cells. It is built lazily on first paint,
            // and the field is not synchronized.
            this.cachedImage = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
            renderSheet(this.cachedImage);
        }

        return this.cachedImage;
    }

    /** Paint an arrow icon. */
    private void paintState(Graphics g, Component c, int x, int y, BufferedImage image)
    {
        // Here x is the row and y is the column. For example, selected and armed (1,3) copies
        // source pixels 30..40 by 10..20.
        g.drawImage(image, 0, 0, 10, 10, 10 * y, 10 * x, 10 * (y + 1), 10 * (x + 1), c);
    }

    /** Draw the menu arrow icons for all the states supported by the icon. */
    private void renderSheet(BufferedImage image)
    {
        final Graphics2D g = image.createGraphics();
        try {
            final Rectangle clip = new Rectangle(0, 0, 10, 10);

            /* Columns hold the button states, rows the selection. */
            for (int x = 0; x <= 3; ++x) {
                final int left = x * 10;

                for (int i = 0; i <= 1; ++i) {
                    final int top = i * 10;

                    // Each cell is clipped to 10x10 so that lines drawn near an edge cannot spill
                    // into the cell next to it.
                    g.translate(left, top);
                    try {
                        g.setClip(clip);
                        paintCell(g, x, (i == 1));
                    } finally {
                        g.translate(-left, -top);
                    }
                }
            }
        } finally {
            g.dispose();
        }
    }

    /**
     * Paint an arrow icon for the Metal look and feel.
     *
     * @param  g  the off-screen graphics object used for rendering
     * @param  x  0 for enabled, 1 for disabled, 2 for pressed, or 3 for armed
     * @param  y  whether the icon should be rendered selected
     */
    private void paintCell(Graphics2D g, int x, boolean y)
    {
        // Unselected cells stay transparent, so only selected items show a mark.
        if (y)
            drawArrow(g, (x != 1), (x == 3), 2, 3, 6);
    }

    /**
     * Paint a menu arrow for the Metal look and feel.
     *
     * @param  g         the graphics context used for rendering
     * @param  enabled   determines the highlight of the arrow
     * @param  selected  determines the highlight of the arrow
     * @param  x         the leftmost x-coordinate of the arrow
     * @param  y         the topmost y-coordinate of the arrow
     * @param  width     the width of the arrow
     */
    private void drawArrow(Graphics2D g, boolean enabled, boolean selected,
        int x, int y, int width)
    {
        g.setColor(pickColor(enabled, selected));

        final int rightx = x + width;
        final int bottomy = y + width;
        final int topy = y + width / 3;
        // With x=2, y=3 and width=6: topy=5, pivotx=3, bottomy=9, rightx=8.
        final int pivotx = x + width / 2 - 2;

        // Each stroke is drawn three times, one pixel apart, to give a 3-pixel-thick check.
        g.drawLine(x, topy, pivotx, bottomy - 3);
        g.drawLine(x, topy + 1, pivotx, bottomy - 2);
        g.drawLine(x, topy + 2, pivotx, bottomy - 1);

        g.drawLine(pivotx + 1, bottomy - 2, rightx, y);
        g.drawLine(pivotx + 1, bottomy - 1, rightx, y + 1);
        g.drawLine(pivotx + 1, bottomy, rightx, y + 2);
    }

    /** Get the correct color for drawing the arrow. */
    public static Color pickColor(boolean active, boolean current)
    {
        if (!active) {
            return MetalLookAndFeel.getControlDisabled();
        } else if (current) {
            return GentleLookAndFeel.getMenuSelectedForeground();
        } else {
            final Color menuColor = GentleLookAndFeel.getMenuForeground();
            final Color disabled = GentleLookAndFeel.getControlDisabled();

            // The normal, unselected colour is halfway between the menu foreground and the
            // disabled colour.
            return GraphicsUtil.blendColors(menuColor, disabled, 0.50);
        }
    }
}
