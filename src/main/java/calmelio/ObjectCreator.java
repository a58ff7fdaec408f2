package calmelio;

/**
 * Produces fresh UpdateCheckSettings (settings.xml "UpdateAutoCheckSettings") on each call.
 */
final class ObjectCreator implements CreatorFactory {

	@Override
	public Persistable create() {
		// A new instance on each call, so callers never share settings.
		return new UpdateCheckSettings();
	}

}
