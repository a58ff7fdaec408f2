package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The actions of one window by command id, which its menus, popups and toolbar are built from.
 */
public final class MenuContext {

  /**
   * Keeps insertion order, so values() follows the order of first binding. Rebinding an id
   * replaces its action but keeps its place.
   */
  private final Map actions = new LinkedHashMap();

  /**
   * Lets the mapper give the action its name, keys and icon, then binds it to the id.
   */
  public TimedAction2 put(StringValue id, TimedAction2 action, ItemMapper mapper) {
    // Stores the mapper's result, not the argument, and returns it so the caller holds the bound
    // action.
    TimedAction2 mapped = mapper.map(action, id);
    actions.put(id, mapped);
    return mapped;
  }

  /**
   * Binds an action under the command id it carries as its category.
   */
  public void add(TimedAction2 action) {
    // An action whose category is already bound replaces the earlier one.
    actions.put(action.getCategory(), action);
  }

  /**
   * @return the action bound to the id, or null.
   */
  public TimedAction2 find(StringValue id) {
    return (TimedAction2) actions.get(id);
  }

  public Collection values() {
    // A read-only view; later puts show through it.
    return Collections.unmodifiableCollection(actions.values());
  }
}
