package calmelio;

/**
 * Enables the toggle control only while the watched state is false.
 */
class NegatedStateListener implements BooleanListener {
  final ToggleHost owner;

  NegatedStateListener(ToggleHost owner)
  {
    this.owner = owner;
  }

  @Override
  public void onStateChanged(boolean changedValue) {
    owner.toggleControl.setEnabled(!changedValue);
  }
}
