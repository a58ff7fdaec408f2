/*
 * Creates a new ExternalTool, which takes no arguments, on every create call; the registry is only
 * stored.
 */
package calmelio;

class ExternalToolCreator implements CreatorFactory {

    final RepositoryTypeRegistry factory;

    ExternalToolCreator(RepositoryTypeRegistry factory) {
        this.factory = factory;
    }

    @Override
    public Persistable create() {
        return new ExternalTool();
    }

}
