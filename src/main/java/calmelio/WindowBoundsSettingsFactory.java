package calmelio;

/**
 * Produces a fresh WindowSettings2 (settings.xml "WindowBounds") on each call.
 */
final class WindowBoundsSettingsFactory implements CreatorFactory {

	@Override
	public Persistable create() {
		// A new instance on every call; no caller shares one.
		return new WindowSettings2();
	}

}
