package calmelio;

/**
 * Produces a fresh UserManagerSettings on each call.
 */
final class UserManagerSettingsFactory implements CreatorFactory {

	@Override
	public Persistable create() {
		// Instances are never shared between callers.
		return new UserManagerSettings();
	}

}
