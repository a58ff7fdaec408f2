/*
 * Shows a RepositoryInfoPanel for one repository and credential exception, and reports whether the
 * user confirmed the dialog; get builds the panel content first, then wraps it with the same
 * repository and context.
 */
package calmelio;

final class ProjectCheckTask implements ValueSupplier2
{
    final TreeNode2               repository;
    final CredentialException entry;
    final SelectionHandler5      context;
    ProjectCheckTask(TreeNode2 repository, CredentialException entry, SelectionHandler5 context)
    {
        this.repository = repository;
        this.entry = entry;
        this.context = context;
    }

    /*
     * @see ValueSupplier2#get()
     */
    @Override
    public Boolean get()
    {
        Panel2 panel = RepositoryInfoPanel.createContent(repository, entry, context);
        return DialogHelper.isDialogConfirmed(new RepositoryInfoPanel(panel, repository, context), context);
    }
}
