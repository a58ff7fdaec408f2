/*
 * Holds keystroke bindings keyed by action id and applies them to actions: handle looks up the
 * action's category and, if it is bound, sets that keystroke on the action. Bindings are seeded
 * from a map and can be changed later through setKeyStroke.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

public final class KeyStrokeMap implements ActionHandler5 {
  private final Map bindings = new HashMap();

  public KeyStrokeMap(Map initialBindings) {
    for (Object name : initialBindings.keySet()) {
      StringValue key = (StringValue)name;
      if (bindings.containsKey(key)) {
        continue;
      }
      bindings.put(key, initialBindings.get(key));
    }
  }

  @Override
  public void handle(TimedAction2 action) {
    StringValue id = action.getCategory();
    if (id == null) {
      throw new UnknownTokenException("action-id expected: " + DebugUtils.dump(action));
    }
    // A key bound to null still counts as bound, so the action's keystroke is set to null.
    if (!bindings.containsKey(id)) {
      return;
    }

    KeyStroke ks = (KeyStroke)bindings.get(id);
    action.setKeyStroke(ks);
  }

  Map getBindings() {
    return bindings;
  }

  public KeyStroke getKeyStroke(StringValue name) {
    Preconditions.checkNotNull(name);
    return (KeyStroke)bindings.get(name);
  }

  public void setKeyStroke(StringValue actionId, KeyStroke keyStroke) {
    Preconditions.checkNotNull(actionId);
    bindings.put(actionId, keyStroke);
  }
}
