/*
 * Creates a new PServerMethod bound to the stored preference store each time create is called.
 */
package calmelio;

class PServerMethodCreator implements CreatorFactory {

    final PreferenceStore service;
    final RepositoryTypeRegistry factory;

    PServerMethodCreator(RepositoryTypeRegistry factory, PreferenceStore service) {
        this.factory = factory;
        this.service = service;
    }

    @Override
    public Persistable create() {
        return new PServerMethod(service);
    }
}
