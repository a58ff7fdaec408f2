package calmelio;

final class GlobalSettingsProvider implements CreatorFactory {

    GlobalSettingsProvider() {
    }

    /**
     * Returns a new GlobalSettings on every call; nothing is cached.
     */
    public Persistable create() {
        return new GlobalSettings();
    }
}
