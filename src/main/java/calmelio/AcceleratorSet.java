package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The keyboard shortcuts of all windows: for each window its current shortcuts, its menu, its
 * actions and its default shortcuts.
 */
public final class AcceleratorSet {
  /** One array per window, in the order added: KeyStrokeMap, MenuGroup, ActionRegistry, Map. */
  private final List windows = new ArrayList();

  public void add(KeyStrokeMap accelerators, MenuGroup menu, ActionRegistry actions, Map defaults) {
    // The positions are fixed; the getters read each part by its index.
    windows.add(new Object[] {accelerators, menu, actions, defaults});
  }

  /** The windows' current shortcuts, in the order added. */
  public Collection getScopes() {
    List scopes = new ArrayList();
    for (Object window : windows) {
      scopes.add(((Object[]) window)[0]);
    }
    return scopes;
  }

  public MenuGroup getMenuGroup(KeyStrokeMap scope) {
    return (MenuGroup) window(scope)[1];
  }

  /** The window's actions, which give the menu items' labels. */
  public ItemFormatter2 getFormatter(KeyStrokeMap scope) {
    return (ActionRegistry) window(scope)[2];
  }

  public Map getMap(KeyStrokeMap scope) {
    return (Map) window(scope)[3];
  }

  private Object[] window(KeyStrokeMap scope) {
    for (Object window : windows) {
      // Compared by identity: only the instance passed to add matches, not an equal map.
      if (((Object[]) window)[0] == scope) {
        return (Object[]) window;
      }
    }
    // An unknown window throws rather than returning null.
    throw new IllegalArgumentException("unknown window");
  }
}
