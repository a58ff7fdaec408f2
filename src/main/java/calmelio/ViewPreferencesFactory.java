/*
 * Creator that returns a new ViewPreferences instance on every call.
 */
package calmelio;

final class ViewPreferencesFactory implements CreatorFactory {
    @Override
    public Persistable create() {
        return new ViewPreferences();
    }
}
