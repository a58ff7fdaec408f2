package calmelio;

/**
 * Check menu item that switches the synchronized scrolling of the compare editors on and off.
 */
final class ScrollSyncAction extends TimedAction2 {
  private final ScrollSyncListener sync;

  ScrollSyncAction(ScrollSyncListener sync) {
    this.sync = Preconditions.checkNotNull(sync);
    setEnabled(true);
    setSelectable(true);
    setChecked(sync.isEnabled());
  }

  @Override
  public void run3() {
    sync.setEnabled(!sync.isEnabled());
    // The check mark is read back from the listener, so the item shows the state the listener
    // actually holds.
    setChecked(sync.isEnabled());
  }
}
