package calmelio;

/**
 * Match mode with the third SourceFactory flag set to true.
 */
final class ModeOn extends MatchMode
{
    ModeOn( int index, String name )
    {
        super( index, name );
    }

    @Override
    public Resolver2 resolver()
    {
        // The default resolver wraps DefaultRules.DEFAULT.
        return new LowerCaseWrapper( DefaultRules.DEFAULT );
    }

    @Override
    public Resolver2 resolver( boolean useRegex )
    {
        return SourceFactory.createSource( useRegex, false, true );
    }
}
