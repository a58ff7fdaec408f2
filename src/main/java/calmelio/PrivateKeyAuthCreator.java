/*
 * Creates a new PrivateKeyAuthProvider on every create call; the registry is only stored.
 */
package calmelio;

class PrivateKeyAuthCreator implements CreatorFactory {

    final RepositoryTypeRegistry factory;

    PrivateKeyAuthCreator(RepositoryTypeRegistry factory) {
        this.factory = factory;
    }

    @Override
    public Persistable create() {
        return new PrivateKeyAuthProvider();
    }
}
