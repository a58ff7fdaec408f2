package calmelio;

/**
 * Produces a fresh ExternalCompareSettings (settings.xml "FileComparator") on each call.
 */
final class ComparatorCreator implements CreatorFactory {

	/**
	 * A new instance on every call, so no settings object is shared.
	 */
	@Override
	public Persistable create() {
		return new ExternalCompareSettings();
	}

}
