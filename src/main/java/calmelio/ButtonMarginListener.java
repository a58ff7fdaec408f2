/*
 * Resizes a button's margin whenever its icon or text property changes. It uses the
 * look-and-feel's "Button.margin.mini" insets for small icon-only buttons and "Button.margin" for
 * every other button.
 */
package calmelio;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIManager;

class ButtonMarginListener implements PropertyChangeListener {
	
	final FlatToggleButtonUI owner;

	ButtonMarginListener(FlatToggleButtonUI this_) {
		this.owner = this_;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Object source = e.getSource();
		// Events whose source is not an AbstractButton are ignored, so the cast below cannot fail.
		if (!(source instanceof AbstractButton)) {
			return;
		}

		String name = e.getPropertyName();
		if ("icon".equals(name) || "text".equals(name)) {
			AbstractButton button = (AbstractButton) source;
			Icon icon = button.getIcon();

			// For example, a 16-pixel-high icon with empty text is small, so it gets the mini
			// margin. The same icon with the text "OK", an icon 24 pixels high, or no icon at all
			// gets the normal margin.
			boolean small = icon != null && icon.getIconHeight() < 24
					&& StringUtil.isEmpty(button.getText());
			Insets margin = UIManager
					.getInsets(small ? "Button.margin.mini" : "Button.margin");
			button.setMargin(margin);
		}
	}
}
