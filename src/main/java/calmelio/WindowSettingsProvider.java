package calmelio;

/**
 * Factory that builds a new WindowSettings object on every create call.
 */
final class WindowSettingsProvider implements CreatorFactory {

    WindowSettingsProvider() {
    }

    public Persistable create() {
        return new WindowSettings();
    }
}
