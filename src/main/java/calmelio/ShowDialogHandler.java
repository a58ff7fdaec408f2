/*
 * Context action enabled for a non-null entry that has a project. Each run builds a new
 * EditorDialog for that project, passing whether the license info is enabled. The dialog's
 * confirmation result is not used here.
 */
package calmelio;

public final class ShowDialogHandler extends ContextAction {
  private final SelectionHandler5 session;
  private final LicenseInfo commandFactory;

  public ShowDialogHandler(SelectionHandler5 session, LicenseInfo licenseInfo) {
    this.session = (SelectionHandler5) Preconditions.checkNotNull(session);
    commandFactory = (LicenseInfo) Preconditions.checkNotNull(licenseInfo);
  }

  @Override
  protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
    if (entry == null) {
      return false;
    }
    return entry.getProject() != null;
  }

  @Override
  protected void performFor(TreeTableSelection selection, FileEntry entry) {
    Project project = entry.getProject();
    EditorDialog dialog = new EditorDialog(session, commandFactory.isEnabled());
    dialog.setEntry(project);
    DialogHelper.isDialogConfirmed(dialog, session);
  }
}
