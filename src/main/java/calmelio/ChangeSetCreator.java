package calmelio;

/**
 * Produces a fresh PathFilter (type name "ChangeSet") on each call.
 */
final class ChangeSetCreator implements CreatorFactory {

	@Override
	public Persistable create() {
		// Returns a new instance on each call, so callers never share state.
		return new PathFilter();
	}

}
