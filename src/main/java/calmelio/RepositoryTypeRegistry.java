/*
 * Registry mapping stored type names to repository classes and the creators that build them.
 */
package calmelio;

public final class RepositoryTypeRegistry extends TypeRegistry {
    public RepositoryTypeRegistry(PreferenceStore preferences) {
		// The repository list and the connection kinds get creators that also read the preference
		// store. The SSH2PublicKeySettings, SSH1PasswordSettings, FileStarter and FingerPrint
		// creators take only this registry. The name list ConnectionTypeNames is registered last.
		registerClass("Repositories", RepositoryList.class, new RepositoryListCreator(this, preferences));

        registerClass("PserverRepository", PServerMethod.class, new PServerMethodCreator(this, preferences));
        registerClass("SserverRepository", SServerProtocol.class, new SServerProtocolCreator(this, preferences));
        registerClass("SSHRepository", SessionConfig.class, new ConnectionMethodCreator(this, preferences));
		registerClass("SSH2Repository", ExternalConnectionMethod.class, new ExternalConnectionMethodCreator(this, preferences));
        registerClass("ExtRepository", ConnectionParams.class, new ConnectionParamsCreator(this, preferences));
        registerClass("SSH2PublicKeySettings", PrivateKeyAuthProvider.class, new PrivateKeyAuthCreator(this));
        registerClass("SSH1PasswordSettings", CachedProcessor.class, new CachedProcessorCreator(this));
        registerClass("FileStarter", ExternalTool.class, new ExternalToolCreator(this));
		registerClass("FingerPrint", HostKey.class, new DiffSessionFactory(this));
		registerName("ConnectionTypeNames");
    }
}
