/*
 * Focus outline for a rectangle. It copies the given bounds, grows them by 2 on each side and
 * paints an outline one pixel inside them, with rounded corners when the height allows. Equality
 * and the hash code follow the grown bounds.
 */
package calmelio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Focus rectangle drawn with rounded corners around the given bounds.
 */
public class RoundedFocusRect implements FocusShape
{
    private final Rectangle bounds;

    public RoundedFocusRect(Rectangle bounds)
    {
        // Working on a copy leaves the caller's rectangle unchanged: (10, 10, 20, 8) becomes (8,
        // 8, 24, 12).
        this.bounds = new Rectangle(bounds);
        this.bounds.x -= 2;
        this.bounds.y -= 2;
        this.bounds.width += 4;
        this.bounds.height += 4;
    }

    public final Rectangle getBounds()
    {
        return this.bounds;
    }

    public final void paint(Graphics2D g)
    {
        // Heights under 6 get square corners, and other heights get corners with an arc of 6.
        if (bounds.height < 6)
            g.drawRect(bounds.x + 1, bounds.y + 1, bounds.width - 3, bounds.height - 3);
        else
            g.drawRoundRect(bounds.x + 1, bounds.y + 1, bounds.width - 3,
                bounds.height - 3, 6, 6);
    }

    public int hashCode()
    {
        return this.bounds.hashCode();
    }

    public boolean equals(Object obj)
    {
        // Because getClass is compared, a subclass instance never equals an instance of this
        // class.
        if (obj == null || getClass() != obj.getClass())
            return false;

        final RoundedFocusRect rect = (RoundedFocusRect) obj;
        return Comparisons.equal(this.bounds, rect.bounds);
    }
}
