/*
 * Wraps a non-null JPopupMenu as a MenuProvider; wrap maps a null menu to null instead of failing
 * the constructor's check.
 */
package calmelio;

import javax.swing.JPopupMenu;

public final class PopupMenuHolder implements MenuProvider {
    public static PopupMenuHolder wrap(JPopupMenu menu) {
        if (menu == null) return null;
        return new PopupMenuHolder(menu);
    }

    private final JPopupMenu menu;

    public PopupMenuHolder(JPopupMenu menu) {
        Preconditions.checkNotNull(menu);
        this.menu = menu;
    }

    @Override
    public JPopupMenu getPopupMenu() {
        return menu;
    }
}
