/*
 * Callback that sets enabled, visible, read-only, focusable, opaque and buffered-only flags on one
 * Swing component.
 */
package calmelio;

import javax.swing.JComponent;

public interface ComponentStateSetter {
  public void applyStates(
    JComponent component,
    boolean enabled,
    boolean visible,
    boolean readOnly,
    boolean focusable,
    boolean opaque,
    boolean bufferedOnly);
}
