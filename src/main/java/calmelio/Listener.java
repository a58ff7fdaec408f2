/*
 * Callback interface that is notified with the flag whose state changed.
 */
package calmelio;

public interface Listener { void flagChanged(ObservableFlag flag); }
