package calmelio;

import java.util.ArrayList;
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
    windows.add(new Object[] {accelerators, menu, actions, defaults});
  }
}
