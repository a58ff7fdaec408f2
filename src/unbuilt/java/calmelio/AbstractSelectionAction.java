package calmelio;

abstract class AbstractSelectionAction extends ContextAction
{
  protected abstract boolean isEnabledFor(final ProjectEvents selection);

  protected abstract void applyTo(final ProjectEvents selection, final FileTreePanel model, final boolean selected);

  /** The model. */
  private final FileTreePanel model;

  protected AbstractSelectionAction(final FileTreePanel model)
  {
    Checks.checkNotNull(model);
    this.model = model;
    setSelectable(true);
  }

  /**
   * The action is shown whenever the entry belongs to a project, and enabled only if the project's
   * events allow it.
   */
  @Override
  protected boolean isEnabled(TreeTableSelection selection, FileEntry entry)
  {
    if (entry == null)
    {
      return false;
    }

    final Project project = entry.getProject();
    if (project == null)
    {
      return false;
    }

    setEnabled(isEnabledFor(project.getEvents()));
    return true;
  }

  /**
   * Passes the toggle's selected state on, then re-enables and focuses the model.
   */
  @Override
  protected void execute(TreeTableSelection selection, FileEntry entry)
  {
    applyTo(entry.getProject().getEvents(), model, isSelected());
    model.setEnabledAndFocus(true);
  }
}
