package calmelio;

import javax.swing.JPopupMenu;

/**
 * A component providing a popup menu.
 *
 */
public interface MenuProvider
{
    /**
     * Creates a popup menu to display.
     *
     * @return The popup menu.
     */
    public JPopupMenu getPopupMenu();
}
