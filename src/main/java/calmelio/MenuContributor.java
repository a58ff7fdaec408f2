package calmelio;

import javax.swing.JMenu;

/**
 * Contributes items to a menu.
 */
public interface MenuContributor
{
    /**
     * Adds items to the given menu.
     * 
     * @param group
     *            the group for which menu items should get added
     * @param parent
     *            the menu
     */
    void addMenu( String group, JMenu parent );
}
