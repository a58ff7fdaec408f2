package calmelio;

/**
 * Returns a new settings object on every call; nothing is cached.
 */
final class DefaultSessionFactory implements ThrowingSupplier {
	@Override
	public Persistable createSession() {
		return new TextComponentViewSettings();
	}
}
