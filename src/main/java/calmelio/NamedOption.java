/*
 * Base ProcessingTarget holding a fixed label; by default setState only sets the control's
 * visibility to the given flag.
 */
package calmelio;

abstract class NamedOption implements ProcessingTarget {
  private final String label;

  protected NamedOption(String label) {
    this.label = label;
  }

  @Override
  public final String getLabel() {
    return label;
  }

  @Override
  public void setState(SettingsListener control, boolean visible) {
    control.setVisible(visible);
  }
}
