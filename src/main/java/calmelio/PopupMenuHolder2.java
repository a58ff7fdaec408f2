/*
 * Provides a fixed, non-null popup menu.
 */
package calmelio;

import javax.swing.JPopupMenu;

public final class PopupMenuHolder2 implements MenuProvider {

	private final JPopupMenu menu;

	public PopupMenuHolder2(JPopupMenu menu) {
		Preconditions.checkNotNull(menu);
		this.menu = menu;
	}

	@Override
	public JPopupMenu getPopupMenu() {
		return this.menu;
	}
}
