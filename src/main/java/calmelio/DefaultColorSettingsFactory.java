/*
 * Creates a new ColorSettingsStore on each call to create.
 */
package calmelio;

final class DefaultColorSettingsFactory implements CreatorFactory {
	@Override
	public Persistable create() {
        return new ColorSettingsStore();
    }
}
