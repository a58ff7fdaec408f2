package calmelio;

/**
 * Resolves names to {@link Logger2} instances.
 */
public final class RevisionParserFactory implements NameResolver
{
	@Override
	public Logger2 lookup(String name)
	{
		// Each lookup wraps a new adapter around the service logger of the same name.
		return new LoggerAdapter(ServiceRegistry.getLogger(name));
	}
}
