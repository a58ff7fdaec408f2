package calmelio;

/**
 * Forwards the toggle state to the module picker panel.
 */
class SyncToggleAdapter extends PanelSwitcherPanel {
  final ModulePickerPanel owner;

  SyncToggleAdapter(ModulePickerPanel modulePickerPanel, 
      Callback3 callback) 
  {
    super(callback);
    
    owner = modulePickerPanel;
  }
  
  @Override
  public void onChanged(boolean enabled) {
    // The selection model is updated on every call, even when the enabled flag does not change.
    owner.modelTarget.getNavigator().setFirstEnabled(enabled);

    if (owner.enabled == enabled)
      return;

    owner.enabled = enabled;
    owner.updateEnabledState();
  }

  /**
   * Resets the module tree when this panel gets hidden.
   */
  @Override
  protected void cancel(boolean changed) {
    super.cancel(changed);
    
    // The flag is false when the panel gets hidden.
    if (!changed) {
      owner.moduleTree.reset();
    }
  }
}
