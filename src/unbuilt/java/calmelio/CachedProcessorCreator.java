package calmelio;

class CachedProcessorCreator implements CreatorFactory {

    final CommandContext factory;

    CachedProcessorCreator(CommandContext factory) {
        // The stored command context is not used; each call returns a new processor.
        this.factory = factory;
    }

    @Override
    public Persistable create() {
        return new CachedProcessor();
    }
}
