/*
 * Creates a new ConnectionParams bound to the stored preference store each time create is called.
 */
package calmelio;

class ConnectionParamsCreator implements CreatorFactory {

    final PreferenceStore service;
    final RepositoryTypeRegistry factory;

    ConnectionParamsCreator(RepositoryTypeRegistry factory, PreferenceStore service) {
        this.factory = factory;
        this.service = service;
    }

    @Override
    public Persistable create() {
        return new ConnectionParams(service);
    }
}
