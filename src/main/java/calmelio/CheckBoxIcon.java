/*
 * Paints a 12x12 icon that shows a filled circle only when the button is selected. The circle uses
 * the selected color when the component is enabled and the unselected color when it is disabled.
 * Antialiasing is forced on while painting.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;

class CheckBoxIcon implements Icon, UIResource {
  private final Color selectedColor;
  private final Color unselectedColor;
  final AppLookAndFeel owner;

  public CheckBoxIcon(AppLookAndFeel lookAndFeel, Color selectedColor, Color unselectedColor) {
    owner = lookAndFeel;
    this.selectedColor = selectedColor;
    this.unselectedColor = unselectedColor;
  }

  @Override
  public int getIconWidth() {
    return 12;
  }

  @Override
  public int getIconHeight() {
    return 12;
  }

  @Override
  public void paintIcon(Component component, Graphics graphics, int x, int y) {
    Graphics2D g2 = (Graphics2D) graphics;
    Object renderingHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    Color previousColor = g2.getColor();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    try {
      // The component must be an AbstractButton; any other type throws ClassCastException.
      if (((AbstractButton) component).isSelected()) {
        g2.setColor(component.isEnabled() ? selectedColor : unselectedColor);
        // The circle is inset 3 pixels on each side, so its size is 12 - 6 = 6 pixels.
        g2.fillOval(x + 3, y + 3, getIconWidth() - 6, getIconHeight() - 6);
      }
    } finally {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
      g2.setColor(previousColor);
    }
  }
}
