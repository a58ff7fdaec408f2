/*
 * Persists user keyboard shortcuts as a list of action-to-keystroke overrides. The two-argument
 * constructor records only the bindings that differ from the registry's defaults. applyTo rebuilds
 * the binding map from the defaults and then lays the stored overrides on top. Entries are sorted
 * when written.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

public final class KeyStrokeMappings implements Persistable {

  /**
   * Registers the element names under which the mapping list and each entry are written and read.
   */
  public static void registerSerializers(TypeRegistry format) {
    format.registerClass("Accelerators", KeyStrokeMappings.class, new FileNodeFactory());
    format.registerClass("Accelerator", AcceleratorEntry.class, new LogEntryFactory());
  }
  
  private final List entries = new ArrayList();

  KeyStrokeMappings() {
  }
  
  // Only keystrokes that differ from the registered defaults are stored.
  public KeyStrokeMappings(KeyStrokeMap map, ActionRegistry state) {
    Map defaultAccelerators = state.registeredActions();
    Map currentAccelerators = map.getBindings();
    Iterator actionIt = currentAccelerators.keySet().iterator();
    while (actionIt.hasNext()) {
      StringValue action = (StringValue)actionIt.next();
      KeyStroke stroke = (KeyStroke)currentAccelerators.get(action);
      if (!Comparisons.equal(stroke, (KeyStroke)defaultAccelerators.get(action))) {
        entries.add(new AcceleratorEntry(action, stroke));
      }
    }
  }
  
  public void applyTo(ActionRegistry state, KeyStrokeMap map) {
    Map tmp = map.getBindings();
    // Clearing first drops any binding that is neither a default nor a stored entry; entries go in
    // last so they override the defaults.
    tmp.clear();
    Map defaultAccelerators = state.registeredActions();
    Iterator actionIt = defaultAccelerators.keySet().iterator();
    while (actionIt.hasNext()) {
      StringValue action = (StringValue)actionIt.next();
      tmp.put(action, defaultAccelerators.get(action));
    }
    actionIt = entries.iterator();
    while (actionIt.hasNext()) {
      AcceleratorEntry accelerator = (AcceleratorEntry)actionIt.next();
      tmp.put(accelerator.getKey(), accelerator.getStroke());
    }
  }  
  
  @Override
  public void handleRequest(SettingsWriter req) throws PreferenceException {
    // Sorts the entries in place so they are written in a stable order.
    Collections.sort(entries, new NodeComparator(this));
    req.putOptionalList("id-keystroke-mapping", entries);
  }
  
  @Override
  public void handleResponse(PreferenceAccess res) throws PreferenceException {
    // Reads into the existing list, because the entries field is final and cannot be replaced.
    res.getCollectionOrNull("id-keystroke-mapping", entries);
  }

}
