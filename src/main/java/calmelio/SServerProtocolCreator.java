/*
 * Creates a new SServerProtocol bound to the stored preference store each time create is called.
 */
package calmelio;

class SServerProtocolCreator implements CreatorFactory {

    final PreferenceStore service;
    final RepositoryTypeRegistry factory;

    SServerProtocolCreator(RepositoryTypeRegistry factory, PreferenceStore service) {
        this.factory = factory;
        this.service = service;
    }

    @Override
    public Persistable create() {
        return new SServerProtocol(service);
    }

}
