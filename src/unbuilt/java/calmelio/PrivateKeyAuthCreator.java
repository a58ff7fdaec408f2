package calmelio;

class PrivateKeyAuthCreator implements CreatorFactory {

    final CommandContext factory;

    PrivateKeyAuthCreator(CommandContext factory) {
        // The stored command context is not used; each call returns a new provider.
        this.factory = factory;
    }

    @Override
    public Persistable create() {
        return new PrivateKeyAuthProvider();
    }
}
