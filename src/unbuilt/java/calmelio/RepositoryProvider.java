package calmelio;

/**
 * Like WorkspaceProvider, but the panel also receives the holder's options.
 */
class RepositoryProvider
  implements ValueSupplier2 {
  final PasswordStore2 vcsFile;
  final SettingsHolder settings;

  RepositoryProvider(SettingsHolder settingsHolder, PasswordStore2 store) {
    settings = settingsHolder;
    this.vcsFile = store;
  }

  @Override
  public MasterPasswordPanel3 get() {
    return new MasterPasswordPanel3(vcsFile, new ContextModel(settings.context),
        settings.options);
  }
}
