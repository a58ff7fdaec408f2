/*
 * A Swing popup menu delegate that installs a PopupMenuLayout along with the PopupMenu border,
 * colors and font from the look-and-feel defaults. equalizeIconWidths lines up the icon column of
 * plain menu items: it finds the widest real icon, then gives each item without one an empty
 * placeholder icon built from that width.
 */
package calmelio;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPopupMenuUI;

public class PopupMenuUI extends BasicPopupMenuUI {

	public static ComponentUI createUI(JComponent c) {
		return new PopupMenuUI();
	}

	@Override
	public void installDefaults() {
		// Replaces only a missing or look-and-feel-installed layout, so a layout set by
		// application code is kept.
		if (popupMenu.getLayout() == null || popupMenu.getLayout() instanceof UIResource) {
            popupMenu.setLayout(new PopupMenuLayout(this, popupMenu, 1));
        }
		popupMenu.setOpaque(true);
		LookAndFeel.installBorder(popupMenu, "PopupMenu.border");
		LookAndFeel.installColorsAndFont(popupMenu, "PopupMenu.background",
                    "PopupMenu.foreground", "PopupMenu.font");
	}

	final void setup() {
	}

	final void equalizeIconWidths() {
		Component children[] = popupMenu.getComponents();
		// Starting at 6 sets the smallest width; for example, real icons 16 and 20 wide give 20,
		// and no real icons give 6.
		int width = 6;
		for (int i = 0; i < children.length; i++) {
			Component component = children[i];
			if (isPlainMenuItem(component)) {
				JMenuItem child = (JMenuItem) component;
				Icon icon = child.getIcon();
				if (icon == null)
					continue;
				if (icon instanceof EmptyIcon)
					continue;
				width = Math.max(width, icon.getIconWidth());
			}
		}

		// Items without an own icon get a placeholder of the widest icon's width
		Icon missing = new EmptyIcon(1, width);
		for (int i = 0; i < children.length; i++) {
			Component component = children[i];
			if (isPlainMenuItem(component)) {
				JMenuItem child = (JMenuItem) component;
				Icon icon = child.getIcon();
				// An EmptyIcon left by an earlier call is replaced too, so calling again picks up
				// the new width.
				if (icon == null || icon instanceof EmptyIcon)
					child.setIcon(missing);
			}
		}
	}

	/**
	 * Check box and radio button items are excluded because their icons are their check marks.
	 */
	private boolean isPlainMenuItem(Component component) {
		if (component instanceof JMenuItem == false)
			return false;
		if (component instanceof JCheckBoxMenuItem)
			return false;
		if (component instanceof JRadioButtonMenuItem)
			return false;
		return true;
	}
}
