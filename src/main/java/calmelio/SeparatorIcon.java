/*
 * Icon that draws a horizontal line across its vertical middle in the inactive-text colour. Its
 * size is derived from a base icon: three times the base width wide and as tall as the base width,
 * so a 16-pixel base gives 48x16 with the line at y+8.
 */
package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

class SeparatorIcon implements Icon {
  final Icon baseIcon;

  final ToolbarPanel owner;

  SeparatorIcon(ToolbarPanel s2CommitPanel, Icon icon) {
    this.owner = s2CommitPanel;
    this.baseIcon = icon;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(UIManager.getColor("textInactiveText"));

    int h = getIconHeight();
    int w = getIconWidth();

    GraphicsUtil.fillHorizontalLine(g, x, y + h/2, w);
  }

  @Override
  public int getIconWidth() {
    return 3 * baseIcon.getIconWidth();
  }

  @Override
  public int getIconHeight() {
    return baseIcon.getIconWidth();
  }
}
