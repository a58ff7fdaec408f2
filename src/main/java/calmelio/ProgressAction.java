package calmelio;

/**
 * A checkable action that shows and sets the enabled state of a
 * {@link FileTreeController} by calling
 * {@link FileTreeController#setEnabled(boolean)}.
 *
 */
final class ProgressAction extends TimedAction2 {

  private final FileTreeController target;

  public ProgressAction(final FileTreeController target) {
    // A null target is rejected at construction.
    Preconditions.checkNotNull(target);
    this.target = target;
    this.setName(MessageText.getShowHiddenDirectories());
    this.setSelectable(true);
    // The check state starts as the target's current enabled state.
    this.setChecked(target.isEnabled());
  }

  @Override
  public void run3() {
    // Pushes the check state to the target when the action runs.
    target.setEnabled(this.isChecked());
  }

}
