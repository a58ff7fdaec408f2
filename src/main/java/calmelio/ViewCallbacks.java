/*
 * Receiver for view events: busy toggling, flagged status text, objects, names, path and entry
 * pairs, and entries with an indeterminate flag.
 */
package calmelio;

public interface ViewCallbacks {

  void onToggle(boolean busy);


  void onNamedFlags(String statusLine, boolean enabled, boolean first);


  void onObject(Object annotation);


  void onName(String name);


  void onPair(RepositoryPath command, CvsEntry response);


  void onEntry(Path selectorPath, boolean indeterminate);
}
