package calmelio;

/**
 * Match mode based on patterns. The variant with useRegex set uses regex, and both variants are
 * wrapped in a CachedResolver.
 */
final class ModeChecked extends MatchMode
{
    ModeChecked( int index, String name )
    {
        super( index, name );
    }

    @Override
    public Resolver2 resolver()
    {
        return PatternMatcher.RESOLVER;
    }

    @Override
    public Resolver2 resolver( boolean useRegex )
    {
        Resolver2 resolver;
        if ( useRegex )
        {
            Resolver2 regexResolver = RegexFactory.INSTANCE;
            resolver = new LowerCaseWrapper( new NullSafeLookup( regexResolver ) );
        }
        else
            resolver = PatternMatcher.RESOLVER;
        return new CachedResolver( resolver );
    }
}
