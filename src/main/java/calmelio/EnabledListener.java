/*
 * Callback that receives an enabled state to apply.
 */
package calmelio;

public interface EnabledListener {
  void setEnabledState(boolean state);
}
