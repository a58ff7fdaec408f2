/*
 * Creates a new ExternalConnectionMethod bound to the stored preference store each time create is
 * called.
 */
package calmelio;

class ExternalConnectionMethodCreator implements CreatorFactory {

    final PreferenceStore service;
    final RepositoryTypeRegistry factory;

    ExternalConnectionMethodCreator(RepositoryTypeRegistry factory, PreferenceStore service) {
        this.factory = factory;
        this.service = service;
    }

    @Override
    public Persistable create() {
        return new ExternalConnectionMethod(service);
    }
}
