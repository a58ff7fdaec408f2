/*
 * Each get call builds a new MasterPasswordPanel3 from the store, a PatchModel over the settings'
 * repository, and the settings' path.
 */
package calmelio;

class RepositoryProvider
  implements ValueSupplier2 {
  final PasswordStore2 vcsFile;
  final RemoteFile settings;

  RepositoryProvider(RemoteFile settingsHolder, PasswordStore2 store) {
    settings = settingsHolder;
    this.vcsFile = store;
  }

  @Override
  public MasterPasswordPanel3 get() {
    return new MasterPasswordPanel3(vcsFile, new PatchModel(settings.repository),
        settings.path);
  }
}
