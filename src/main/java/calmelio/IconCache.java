/*
 * Cuts single icons out of one image laid out as a grid of equal cells with a fixed gap between
 * them. createIcon computes the cell's offsets, and createImageIcon paints that icon into its own
 * image.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconCache
{
    private final ImageIcon image;
    private final int cellWidth;
    private final int cellHeight;
    private final int gap;

    public IconCache(final ImageIcon image, final int cellWidth, final int cellHeight, final int gap) {
        this.image = image;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.gap = gap;
    }

    /**
     * Renders the icon into a new image so the result does not depend on the source image when
     * drawn.
     */
    public Icon createImageIcon(final int n, final int n2) {
        final Icon icon = this.createIcon(n, n2);
        // Image type 2 is TYPE_INT_ARGB, so transparent pixels of the cell stay transparent.
        final BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), 2);
        final Graphics graphics = image.createGraphics();
        try {
            // A null component is passed, so the icon must not need one to paint.
            icon.paintIcon(null, graphics, 0, 0);
        }
        finally {
            // Disposed in finally so the graphics is released even if painting throws.
            graphics.dispose();
        }
        return new ImageIcon(image);
    }

    public Icon createIcon(final int n, final int n2) {
        // n is the column and n2 the row; with cellWidth 16 and gap 1, column 2 starts at x 34.
        final int n3 = (this.cellHeight + this.gap) * n2;
        final int n4 = (this.cellWidth + this.gap) * n;
        // The row offset is passed first, then the column offset, then cell height and width.
        return new SubImageIcon(n3, n4, this.cellHeight, this.cellWidth, this.image.getImage());
    }
}
