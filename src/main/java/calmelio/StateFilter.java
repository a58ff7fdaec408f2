package calmelio;

/**
 * Shows or hides ignored files. Accepts an entry only when the base check passes and its state is
 * not conflicted; refreshes the checked state on every call.
 */
public final class StateFilter extends AbstractSelectionAction {
  public StateFilter(final FileTreePanel panel) {
    super(panel);
  }

  @Override
  protected boolean isEnabledFor(final TreeTableSelection selection, final FileEntry entry) {
    if (!super.isEnabledFor(selection, entry)) {
      return false;
    }

    final ViewFilterOptions selectable = entry.getProject().getEvents();

    // A conflicted entry keeps the action checked but is never accepted.
    if (entry.getState().isConflicted()) {
      setChecked(true);
      return false;
    }
    else {
      setChecked(isEnabledFor(selectable));
      return true;
    }
  }

  @Override
  protected void applyTo(
    final ViewFilterOptions selectable,
    final FileTreePanel panel,
    final boolean selected
  ) {
    selectable.setViewIgnoredFiles(selected);
  }

  /**
   * Checked exactly when ignored files are shown.
   */
  @Override
  protected boolean isEnabledFor(final ViewFilterOptions selectable) {
    return selectable.getViewIgnoredFiles();
  }
}
