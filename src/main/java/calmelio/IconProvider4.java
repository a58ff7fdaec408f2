package calmelio;

import javax.swing.Icon;

/**
 * Provides an icon for an object.
 */
public interface IconProvider4
{
    /**
     * Called with the object itself and two boolean flags.
     */
    Icon getIcon(Object liveObject, boolean b, boolean b1);
}
