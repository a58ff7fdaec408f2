package calmelio;

/**
 * Listener for selection and mode changes.
 */
public interface SelectionListener {
  /**
   * Called when a directory has been selected.
   */
  void onEntrySelected(CvsDirectory directory);

  /**
   * Flat/Tree mode has changed
   */
  void onModeChanged(boolean flatMode);

  /**
   * Enabled state has changed
   */
  void onEnabledChanged(boolean enabled);
}
