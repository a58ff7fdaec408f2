/*
 * Creator that returns a new RefreshSettings instance on every call.
 */
package calmelio;

final class RefreshSettingsFactory implements CreatorFactory {
    @Override
    public Persistable create() {
        return new RefreshSettings();
    }
}
