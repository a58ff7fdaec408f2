package calmelio;

final class SettingsHolderProvider implements CreatorFactory {

    SettingsHolderProvider() {
    }

    /**
     * Returns a new SettingsHolder on every call; nothing is cached.
     */
    public Persistable create() {
        return new SettingsHolder();
    }
}
