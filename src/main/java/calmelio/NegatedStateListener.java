package calmelio;

/**
 * Enables the toggle control only while the watched state (the project's busy state) is false.
 */
class NegatedStateListener implements Toggle {
  final MainWindow owner;

  NegatedStateListener(MainWindow owner)
  {
    this.owner = owner;
  }

  @Override
  public void setEnabled(boolean changedValue) {
    owner.toggleControl.setEnabled(!changedValue);
  }
}
