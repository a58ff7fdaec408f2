/*
 * Creator that returns a new PersistentSettings instance on every call.
 */
package calmelio;

final class PersistentSettingsFactory implements CreatorFactory {
    @Override
    public Persistable create() {
        return new PersistentSettings();
    }
}
