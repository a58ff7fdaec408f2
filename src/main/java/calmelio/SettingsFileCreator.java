package calmelio;

/**
 * Produces a fresh FileComparators list for the older name "FileCompareSettings" on each call.
 */
final class SettingsFileCreator implements CreatorFactory {

	@Override
	public Persistable create() {
		// Each call returns a new instance, so nothing is shared between reads.
		return new FileComparators();
	}

}
