package calmelio;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * A registry for actions that manages the definition of actions and provides corresponding lookup
 * mechanisms for clients.
 */
public class ActionRegistry implements
    ItemFormatter2, ItemMapper {

  /** Defined action entries by id. */
  private final Map actions = new HashMap();

  /** Registered actions by id. */
  final Map         registeredActions = new HashMap();

  /** Action sets by group. */
  final Map         actionGroups      = new HashMap();

  /** {@inheritDoc} */
  @Override
  public final String format(StringValue id) {
    Preconditions.checkNotNull(id);
    // Only ids defined through defineAction can be formatted; an unknown id fails the
    // precondition.
    Preconditions.checkTrue(actions.containsKey(id));

    final ActionEntry action = (ActionEntry) actions.get(id);

    String title = action.title;

    // defineAction already rejects a null name, so this guards against entries changed afterwards.
    Preconditions.checkNotNullWithMessage(title, "name expected for " + id);

    return title;
  }

  /** Always fails; the action registry knows no custom ids. */
  @Override
  public String format(String id) {
    // Plain string ids are never mapped by this registry; callers must use StringValue ids.
    throw new UnknownTokenException("No custom id known");
  }

  /** {@inheritDoc} */
  @Override
  public final TimedAction2 map(TimedAction2 action, StringValue id) {
    Preconditions.checkNotNull(action);
    Preconditions.checkNotNull(id);

    // Unlike format, an unknown id here throws UnknownTokenException rather than failing a
    // precondition.
    final ActionEntry entry = (ActionEntry) actions.get(id);

    if (entry == null) {
      throw new UnknownTokenException("undefined action " + id.getValue());
    }

    // Copies the entry's name, keystroke, icon and similar details onto the action, then tags it
    // with its id.
    entry.addTo(action);
    action.setCategory(id);
    return action;
  }

  /**
   * Returns the live map, so callers' changes affect the duplicate check in defineAction.
   */
  public final Map registeredActions() {
    return registeredActions;
  }

  /**
   * Adds a new action with the given id, the given keystroke, name or icon.
   * 
   * @param id the id of the action
   * @param keyStroke the accelerator key for the action
   * @param name the displayed name of the action
   * @param tooltip the tooltip of the action
   * @param icon the icon of the action
   * @param contexts the contexts of the action
   */
  public void addAction(StringValue id, KeyStroke keyStroke, String name, String tooltip, Icon icon, Object... contexts) {
    // Null keystroke, null icon and an empty contexts list are simply not applied to the builder.
    final KeyBindingBuilder nu = defineAction(id, name, tooltip);

    if (keyStroke != null) {
      nu.bindStroke(keyStroke);
    }
    if (icon != null) {
      nu.withIcon(icon);
    }
    if (contexts.length > 0) {
      nu.inContexts(contexts);
    }
  }

  /**
   * Creates a new action with the given ID.
   * 
   * @param id the ID of the action
   * @param name the name
   * @param tooltip the tooltip
   * 
   * @return an action builder to specify details of the action
   */
  public KeyBindingBuilder defineAction(StringValue id, String name, String tooltip) {
    Preconditions.checkNotNull(id);
    Preconditions.checkNotNull((Object) name);
    // Duplicates are checked against registeredActions, not actions, so redefining an id only in
    // actions replaces its entry silently.
    Preconditions.checkTrue(!registeredActions.containsKey(id));

    final ActionEntry entry = new ActionEntry(name, tooltip);

    actions.put(id, entry);
    return new KeyBindingBuilder(this, id, entry);
  }

  /**
   * Returns the ids of all actions that have an icon and, for popups, also a tooltip.
   * 
   * @return the ids of the matching actions
   */
  public Set enabledActions(boolean forPopup) {
    Set ids = new HashSet();

    for (Iterator i = actions.keySet().iterator(); i.hasNext();) {
      StringValue id = (StringValue) i.next();
      ActionEntry entry = (ActionEntry) actions.get(id);
      // An action qualifies only with an icon; for popups it also needs a tooltip, otherwise the
      // tooltip is ignored.
      if (entry.icon != null && !(forPopup && entry.tooltip == null)) {
        ids.add(id);
      }
    }
    return ids;
  }

  /** Returns the icon for the given id. */
  public Icon getIcon(StringValue id) {
    // An unknown id causes a NullPointerException, because the entry is dereferenced without a
    // check.
    ActionEntry entry = (ActionEntry) actions.get(id);
    return entry.icon;
  }

  public String getTooltip(StringValue id) {
    ActionEntry entry = (ActionEntry) actions.get(id);
    return entry.tooltip;
  }

  /**
   * Returns an immutable set of id's in the specified action group.
   * 
   * @param group the group
   * 
   * @return an immutable set of id's in the specified action group
   */
  protected final Set getGroup(Object group) {
    Set set = (Set) actionGroups.get(group);

    // Returns null for an unknown group, and a read-only view that reflects later changes
    // otherwise.
    return set != null ? Collections.unmodifiableSet(set) : null;
  }

  /**
   * Returns whether the given key code is accepted.
   * 
   * @param code the key code
   * 
   * @return whether the key code is accepted
   */
  boolean isAllowedKeyCode(int code) {
    // F1 to F12, letters, digits and arrow keys are always allowed.
    if (RangeUtils.inRange(KeyEvent.VK_F1, code, KeyEvent.VK_F12)) {
      return true;
    } else if (RangeUtils.inRange(KeyEvent.VK_A, code, KeyEvent.VK_Z)) {
      return true;
    } else if (RangeUtils.inRange(KeyEvent.VK_0, code, KeyEvent.VK_9)
        || RangeUtils.inRange(KeyEvent.VK_LEFT, code, KeyEvent.VK_DOWN)) {
      return true;
    } else if (!PlatformInfo.isMac()) {
      if (code == KeyEvent.VK_INSERT) {
        return true;
      }
    }
    // Other keys are accepted only if they appear in this fixed list of editing, navigation and
    // keypad keys.
    return code == KeyEvent.VK_ESCAPE
        || code == KeyEvent.VK_TAB
        || code == KeyEvent.VK_BACK_SPACE
        || code == KeyEvent.VK_ENTER
        || code == KeyEvent.VK_COMMA
        || code == KeyEvent.VK_PERIOD
        || code == KeyEvent.VK_MINUS
        || code == KeyEvent.VK_SPACE
        || code == KeyEvent.VK_HOME
        || code == KeyEvent.VK_PAGE_UP
        || code == KeyEvent.VK_DELETE
        || code == KeyEvent.VK_END
        || code == KeyEvent.VK_PAGE_DOWN
        || code == KeyEvent.VK_DIVIDE
        || code == KeyEvent.VK_MULTIPLY
        || code == KeyEvent.VK_SUBTRACT
        || code == KeyEvent.VK_ADD;
  }
}
