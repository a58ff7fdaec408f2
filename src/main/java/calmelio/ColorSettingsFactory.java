package calmelio;

/**
 * Supplies fresh color settings on every call.
 */
final class ColorSettingsFactory implements CreatorFactory {
	@Override
	public Persistable create() {
		return new ColorSettings();
	}
}
