/*
 * Creates a new SessionConfig bound to the stored preference store each time create is called.
 */
package calmelio;

class ConnectionMethodCreator implements CreatorFactory{

    final PreferenceStore service;
    final RepositoryTypeRegistry factory;

    ConnectionMethodCreator(RepositoryTypeRegistry factory, PreferenceStore service){
        this.factory = factory;
        this.service = service;
    }

    @Override
    public Persistable create() {
        return new SessionConfig(service);
    }
}
