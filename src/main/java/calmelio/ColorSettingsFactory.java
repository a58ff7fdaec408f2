package calmelio;

/**
 * Supplies fresh editor color settings on every call.
 */
final class ColorSettingsFactory implements CreatorFactory {
	@Override
	public Persistable create() {
		// A new settings object on every call; none is reused here.
		return new ConflictBackgroundSettings();
	}
}
