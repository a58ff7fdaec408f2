package calmelio;

/**
 * Produces a fresh FileComparators list (settings.xml "CompareSettings") on each call.
 */
final class SettingsCreator implements CreatorFactory {

	@Override
	public Persistable create() {
		// Each call returns a new instance, so nothing is shared between reads.
		return new FileComparators();
	}

}
