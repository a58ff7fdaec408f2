package calmelio;

/**
 * Menu preferences: how many projects the recent-projects popup lists before it cuts the list off.
 */
public final class MenuSettings {
  /**
   * Fixed at 10; nothing in this class changes it.
   */
  private final int maxMenuItems = 10;

  public int getMaxMenuItems() {
    return maxMenuItems;
  }
}
