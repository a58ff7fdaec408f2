package calmelio;

/**
 * Accepts an entry only when the base check passes and its state is not conflicted; refreshes the
 * enabled state on every call.
 */
public final class StateFilter extends AbstractSelectionAction {
  public StateFilter(final FileTreePanel panel) {
    super(panel);
  }

  @Override
  protected boolean accept(final TreeTableSelection selection, final FileEntry entry) {
    if (!super.accept(selection, entry)) {
      return false;
    }

    final Selectable selectable = entry.getNode().getSelectable();

    // A conflicted entry keeps the action enabled but is never accepted.
    if (entry.getState().isConflicted()) {
      updateEnabled(true);
      return false;
    }
    else {
      updateEnabled(isEnabledFor(selectable));
      return true;
    }
  }

  @Override
  protected void applyTo(
    final Selectable selectable,
    final FileTreePanel panel,
    final boolean selected
  ) {
    selectable.setSelected(selected);
  }

  /**
   * Enabled exactly when the selectable is already selected.
   */
  @Override
  protected boolean isEnabledFor(final Selectable selectable) {
    return selectable.isSelected();
  }
}
