package calmelio;

class CachedProcessorCreator implements CreatorFactory {

    final RepositoryTypeRegistry factory;

    CachedProcessorCreator(RepositoryTypeRegistry factory) {
        // The stored command context is not used; each call returns a new processor.
        this.factory = factory;
    }

    @Override
    public Persistable create() {
        return new CachedProcessor();
    }
}
