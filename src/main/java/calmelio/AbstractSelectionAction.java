/*
 * Checkable context action whose checkmark mirrors a flag in the selected entry's project event
 * options; subclasses read the flag in isEnabledFor and write it back in applyTo.
 */
package calmelio;

abstract class AbstractSelectionAction extends ContextAction
{
  protected abstract boolean isEnabledFor(final ViewFilterOptions selection);

  protected abstract void applyTo(final ViewFilterOptions selection, final FileTreePanel model, final boolean selected);

  /** The model. */
  private final FileTreePanel model;

  protected AbstractSelectionAction(final FileTreePanel model)
  {
    Checks.checkNotNull(model);
    this.model = model;
    setSelectable(true);
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry)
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

    // Syncs the checkmark with the stored option, so performFor later hands the toggled state to
    // applyTo; entries without a project leave the action disabled.
    setChecked(isEnabledFor(project.getEvents()));
    return true;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry)
  {
    applyTo(entry.getProject().getEvents(), model, isChecked());
    model.setEnabledAndFocus(true);
  }
}
