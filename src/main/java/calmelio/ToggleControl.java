/*
 * Wraps a setting editor as a toggle with a button, created through a ForwardingTask adapter.
 * Enabling combines two gates: the inherited enabled state and a separate active flag set through
 * setActive. onEnabledChanged pushes the inherited state to the model, and enables the button only
 * when both gates are open.
 */
package calmelio;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

public class ToggleControl extends EnableableComponent {
  private final Editor3 model;

  private final JComponent component;

  private final ButtonAction2 adapter;

  private boolean enabled2;

  /**
   * Snapshot of the setting's visibility taken at construction, which isVisible returns from then
   * on.
   */
  private boolean state;

  public ToggleControl(Editor3 setting, boolean textVisible) {
    this.enabled2 = true;

    Preconditions.checkNotNull(setting);
    this.model = setting;
    this.state = setting.isVisible();

    adapter = new ForwardingTask(this);
    // The key is registered on the setting's toolbar before the panel is created from that same
    // toolbar.
    adapter.registerKey(setting.getToolbar());
    component = adapter.createPanel(setting.getToolbar(), textVisible);
  }

  public JComponent getLabel() {
    return model.getLabel();
  }

  @Override
  public JComponent getComponent() {
    return component;
  }

  @Override
  public JComponent getToolbar() {
    // Returns the same component as getComponent.
    return component;
  }

  public void bindListener(Binding state) {
    model.addLabelTo(state);
    state.addButton(adapter.getButton());
  }

  @Override
  protected void onEnabledChanged() {
    boolean enabled = isEnabled2();
    model.setEnabled(enabled);
    // The button needs both the inherited enabled state and the active flag. For example, with the
    // control enabled but inactive, the model is enabled while the button is not.
    adapter.setEnabled(enabled && enabled2);
  }

  @Override
  public boolean isVisible() {
    return state;
  }

  @Override
  public boolean isEnabled() {
    return model.isEnabled();
  }

  @Override
  public void setHighlighted(boolean highlighted) {
    model.setHighlighted(highlighted);
  }

  protected final void setActive(boolean active) {
    // Unchanged values return early, so listeners are only re-evaluated on a real change.
    if (enabled2 == active) {
      return;
    }

    enabled2 = active;
    onEnabledChanged();
  }

  public final Editor3 getModel() {
    return model;
  }

  public final AbstractButton getButton() {
    return adapter.getButton();
  }

  protected final ButtonAction2 getAdapter() {
    return adapter;
  }

  protected void onDetach() {
    resetState();
  }
}
