package calmelio;

/**
 * Maps saved type names to repository and connection classes and their providers.
 */
public final class RepositoryTypeRegistry extends TypeRegistry {
    public RepositoryTypeRegistry(PreferenceStore preferences) {
		// The names are the keys used in stored settings, so renaming one breaks loading of saved
		// data.
		registerClass("Repositories", RepositoryList.class, new RepositoryListProvider(this, preferences));

        registerClass("PserverRepository", PServerMethod.class, new PserverRepositoryProvider(this, preferences));
        registerClass("SserverRepository", SServerProtocol.class, new SserverRepositoryProvider(this, preferences));
        registerClass("SSHRepository", SshRepository.class, new SshRepositoryProvider(this, preferences));
		registerClass("SSH2Repository", ExternalConnectionMethod.class, new Ssh2RepositoryProvider(this, preferences));
        registerClass("ExtRepository", ConnectionParams.class, new ExtRepositoryProvider(this, preferences));
        registerClass("SSH2PublicKeySettings", PrivateKeyAuthProvider.class, new PublicKeySettingsProvider(this));
        registerClass("SSH1PasswordSettings", CachedProcessor.class, new PasswordSettingsProvider(this));
        registerClass("FileStarter", ExternalTool.class, new FileStarterProvider(this));
		registerClass("FingerPrint", HostKey.class, new DiffSessionFactory(this));
		registerName("ConnectionTypeNames");
    }
}
