/*
 * Transparent, borderless, left-aligned label with a fixed font whose foreground, background,
 * repaint, property change and validate calls are turned into no-ops, so the label does no
 * repainting or change notification of its own. Text colour is set only through setTextColor, and
 * getIconTextWidth reports the horizontal space taken by the icon and its gap.
 */
package calmelio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

class IconLabel extends JLabel {

  public IconLabel(Font font) {
    setHorizontalAlignment(LEFT);
    setOpaque(false);
    setBorder(emptyBorder);
    setFont(font);
  }

  // prevent modification of properties or graphical effects

  public final boolean isEnabled() {
    return super.isEnabled();
  }

  public final void setEnabled(boolean flag) {
    super.setEnabled(flag);
  }

  /**
   * Ignored; setTextColor reaches the inherited setter instead.
   */
  public final void setForeground(Color color) {
  }

  public final void setBackground(Color color) {
  }

  public final void repaint(long tm, int x, int y, int width, int height) {
  }

  public final void repaint(Rectangle rectangle) {
  }

  protected final void firePropertyChange(String string, Object oldValue, Object newValue) {
  }

  public void firePropertyChange(String string, byte b1, byte b2) {
  }

  public void firePropertyChange(String string, char oldValue, char newValue) {
  }

  public void firePropertyChange(String string, short oldValue, short newValue) {
  }

  public void firePropertyChange(String string, int oldValue, int newValue) {
  }

  public void firePropertyChange(String string, long oldValue, long newValue) {
  }

  public void firePropertyChange(String string, float oldValue, float newValue) {
  }

  public void firePropertyChange(String string, double oldValue, double newValue) {
  }

  public void firePropertyChange(String string, boolean oldValue, boolean newValue) {
  }

  public void validate() {
  }

  public void setTextColor(Color color) {
    super.setForeground(color);
  }

  public int getIconTextWidth() {
    Icon i = getIcon();
    if (i == null || getText() == null) {
      return 0;
    }
    // Adds the gap minus one, never negative: a 16-pixel icon with gap 4 gives 19, with gap 0
    // gives 16; no icon or null text gives 0.
    return i.getIconWidth() + Math.max(0, getIconTextGap() - 1);
  }

  private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
}
