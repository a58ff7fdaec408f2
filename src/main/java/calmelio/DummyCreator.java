package calmelio;

class DummyCreator implements CreatorFactory {
    @Override
    public Persistable create() throws SettingsException {
        // Always fails; callers get a SettingsException instead of an entry.
        throw new SettingsException("Dummy creator");
    }
}
