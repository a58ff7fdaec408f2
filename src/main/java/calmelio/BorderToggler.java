package calmelio;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JPanel;

/**
 * A container listener which toggles the border of JPanel components.
 */
final class BorderToggler implements ContainerListener {

	/**
	 * Creates a BorderToggler instance.
	 */
	BorderToggler() {

		// Holds no state.
		return;
	}

	/*
	 * (Non Javadoc) See superclass.
	 */
	public void componentAdded(ContainerEvent e) {

		Component component = e.getChild();
		if (!(component instanceof JPanel)) {
			return;
		}

		JPanel panel = (JPanel) component;

		// Only panels without a border get the tab border, so existing borders are kept.
		if (panel.getBorder() == null) {
			panel.setBorder(FixedWidthTabbedPaneUI.tabBorder);
		}
	}

	/*
	 * (Non Javadoc) See superclass.
	 */
	public void componentRemoved(ContainerEvent e) {

		Component component = e.getChild();
		if (!(component instanceof JPanel)) {
			return;
		}

		JPanel panel = (JPanel) component;

		// Removes only the border this listener set, leaving any replacement untouched.
		if (panel.getBorder() == FixedWidthTabbedPaneUI.tabBorder) {
			panel.setBorder(null);
		}
	}
}
