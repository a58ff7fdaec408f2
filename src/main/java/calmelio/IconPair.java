/*
 * Creates an off icon (index 0) and an on icon (index 1) of one size from the cache and returns
 * one of them by state.
 */
package calmelio;

import javax.swing.Icon;

public class IconPair {

  private final Icon offIcon;
  private final Icon onIcon;

  public IconPair(int size, IconCache cache) {
    super();
    this.offIcon = cache.createIcon(0, size);
    this.onIcon = cache.createIcon(1, size);
  }

  public final Icon select(boolean isOn) {
    return isOn ? this.onIcon : this.offIcon;
  }
}
