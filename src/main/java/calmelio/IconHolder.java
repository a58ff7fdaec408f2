package calmelio;

import javax.swing.Icon;

/**
 * Holds an icon together with its position.
 */
public final class IconHolder {

  int x, y;
  /**
   * New holders start visible.
   */
  boolean visible = true;
  Icon icon;

  IconHolder() {
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
