/*
 * Shaded icon drawing a plus sign: two 5-pixel lines crossing at (4, 4).
 */
package calmelio;

import java.awt.Graphics2D;

public class PlusIcon extends ShadedIcon {
    public PlusIcon() {
        super(255, 0);
    }

    @Override
    protected void paintSymbol(Graphics2D g) {
        g.drawLine(2, 4, 6, 4);
        g.drawLine(4, 2, 4, 6);
    }
}
