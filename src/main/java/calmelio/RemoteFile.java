/*
 * Acts as its own text renderer and prompts for passwords through panels built on the event
 * dispatch thread. format and formatSummary each build a different panel through a provider and
 * show it against the repository. Each returns the entered password, or throws
 * PasswordStoreCancelledException when the dialog is not confirmed. report shows an info dialog.
 */
package calmelio;

public final class RemoteFile implements Provider2, TextRenderer {
    final String path;
    final SelectionHandler5 repository;

    public RemoteFile(String path, SelectionHandler5 repository) {
        this.path = path;
        this.repository = repository;
    }

    @Override
    public TextRenderer get() { return this; }

    @Override
    public String format(PasswordStore2 pv) throws PasswordStoreCancelledException {
    	WorkspaceProvider p = new WorkspaceProvider(this, pv);
    	// callOnEdt builds the panel on the event dispatch thread and returns the provider's
    	// result, which is then shown as a dialog.
    	MasterPasswordPanel panel = (MasterPasswordPanel) EdtUtils.callOnEdt(p);

        if (DialogHelper.isDialogConfirmed(panel, repository)) {
            return panel.getPassword();
        } else {
            throw new PasswordStoreCancelledException();
        }
    }

    @Override
    public String formatSummary(PasswordStore2 pv) throws PasswordStoreCancelledException {
    	RepositoryProvider p = new RepositoryProvider(this, pv);
    	MasterPasswordPanel3 panel = (MasterPasswordPanel3) EdtUtils.callOnEdt(p);

        if (DialogHelper.isDialogConfirmed(panel, repository)) {
            return panel.getPassword();
        } else {
            throw new PasswordStoreCancelledException();
        }
    }

    @Override
    public void report(String reason, String hint, String title) {
        DialogHelper.showInfoDialog(reason, hint, title, repository);
    }
}
