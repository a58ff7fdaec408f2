/*
 * Button border that draws bevels for rollover buttons and the basic border in the other cases.
 * While enabled, a rollover button is sunken when pressed-and-armed or selected, raised on hover,
 * and otherwise has no border. The default button and non-rollover buttons use the basic border.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicBorders;

final class ToolbarButtonBorder extends BasicBorders.ButtonBorder {

	public ToolbarButtonBorder(Color shadow, Color darkShadow, Color highlight, Color lightHighlight) {
		super(shadow, darkShadow, highlight, lightHighlight);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		DebugUtils.noOp();
		AbstractButton button = (AbstractButton) c;
		ButtonModel buttonModel = button.getModel();
		if (buttonModel.isEnabled()) {
			// A press counts only while the model is also armed, so dragging off a pressed button
			// drops the sunken look.
			if (buttonModel.isPressed() && buttonModel.isArmed()) {
				if (button.isRolloverEnabled()) {
					BevelBorders.drawSunken(g, x, y, width, height);
				} else {
					super.paintBorder(c, g, x, y, width, height);
				}
			} else if (button instanceof JButton && ((JButton) button).isDefaultButton()) {
				super.paintBorder(c, g, x, y, width, height);
			} else if (button.isRolloverEnabled()) {
				if (buttonModel.isSelected()) {
					BevelBorders.drawSunken(g, x, y, width, height);
				} else if (buttonModel.isRollover()) {
					BevelBorders.drawRaised(g, x, y, width, height);
				}
			} else {
				super.paintBorder(c, g, x, y, width, height);
			}
		} else if (!button.isRolloverEnabled()) {
			super.paintBorder(c, g, x, y, width, height);
		}
	}
}
