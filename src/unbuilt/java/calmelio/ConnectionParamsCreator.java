package calmelio;

class ConnectionParamsCreator implements CreatorFactory {

    final PreferenceStore service;
    final CommandContext factory;

    ConnectionParamsCreator(CommandContext factory, PreferenceStore service) {
        // The command context is stored but not used when creating the parameters.
        this.factory = factory;
        this.service = service;
    }

    @Override
    public Persistable create() {
        return new ConnectionParams(service);
    }
}
