package calmelio;

import javax.swing.JRadioButton;

/**
 * An option of an option group.
 */
final class RadioOption2 {
  public RadioOption2(JRadioButton button, Object value) {
    Preconditions.checkNotNull(button);
    this.button = button;
    this.value = value;
  }

  public JRadioButton getButton() {
    return button;
  }

  public Object getValue() {
    return value;
  }

  /** Apply enabled state from group. */
  public void applyEnabled(boolean enabled) {
    // The button is enabled only when both the group and this option allow it, so a disabled
    // option stays off even if the group is enabled.
    button.setEnabled(enabled && this.enabled);
  }

  /** Set enabled state of this option. */
  public void setEnabled(boolean enabled) {
    // Only the flag is stored; the button does not change until applyEnabled is called again.
    this.enabled = enabled;
  }

  /** The managed radio button. */
  private final JRadioButton button;

  /** Value of the option. */
  private final Object value;

  /** Enabled flag. */
  private boolean enabled = true;
}
