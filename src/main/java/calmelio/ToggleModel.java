package calmelio;

/**
 * Toggle model that can be set active or passive and notifies about changes.
 */
public abstract class ToggleModel extends ContextAction implements Toggleable, ToggleListener2 {

  protected ToggleModel(final ItemCallback callback) {
    Preconditions.checkNotNull(callback);
    // The callback receives this object before any subclass constructor has run.
    callback.onItem(this);
  }

  @Override
  public void setActive(final boolean active) {
    // Listeners fire only when the value actually changes.
    if (this.active == active) {
      return;
    }
    this.active = active;
    updateEnabled();
  }

  /**
   * Runs the action for the selection it was enabled for.
   */
  protected abstract void execute(TreeTableSelection selection, FileEntry entry);

  @Override
  protected final void performFor(final TreeTableSelection selection, final FileEntry entry) {
    execute(selection, entry);
  }

  protected final boolean isActive() {
    return active;
  }

  /** Flag if the model is active. */
  private boolean active;
}
