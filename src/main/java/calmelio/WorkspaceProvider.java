/*
 * Each get call builds a new MasterPasswordPanel from a PasswordChecker over the store and a
 * PatchModel over the settings' repository.
 */
package calmelio;

class WorkspaceProvider
  implements ValueSupplier2 {
  final PasswordStore2 vcsFile;
  final RemoteFile settings;

  WorkspaceProvider(RemoteFile settingsHolder, PasswordStore2 store) {
    settings = settingsHolder;
    vcsFile = store;
  }

  @Override
  public MasterPasswordPanel get() {
    return new MasterPasswordPanel(new PasswordChecker(vcsFile),
        new PatchModel(settings.repository));
  }
}
