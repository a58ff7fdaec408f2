/*
 * Keeps a JButton's margin in step with its content by reacting only to "icon" and "text" property
 * changes. A button gets the "Button.margin.mini" insets when it has no text and its icon is under
 * 24 pixels high, and the "Button.margin" insets otherwise.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Updates the button margin on each icon or text change.
 */
class ButtonMarginUpdater implements PropertyChangeListener {
	final FlatButtonUI owner;

	ButtonMarginUpdater(FlatButtonUI arg) {
		owner = arg;
	}

	/**
	 * Property change callback method.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		Object source = event.getSource();
		if (!(source instanceof JButton)) {
			return;
		}
		String propertyName = event.getPropertyName();
		if ("icon".equals(propertyName) || "text".equals(propertyName)) {
			JButton button = (JButton) source;
			Icon icon = button.getIcon();
			// For example, a 16-pixel icon with empty text gives mini, the same icon with text
			// "OK" gives the normal margin, and a 24-pixel icon always gives the normal margin.
			boolean mini = icon != null && icon.getIconHeight() < 24 && StringUtil.isEmpty(button.getText());
			button.setMargin(UIManager.getInsets(mini ? "Button.margin.mini" : "Button.margin"));
		}
	}
}
