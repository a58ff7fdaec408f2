/*
 * Match mode whose default resolver is DefaultRules.DEFAULT and whose other resolver comes from
 * SourceFactory with both extra flags false.
 */
package calmelio;

final class ModeOff extends MatchMode
{
    ModeOff( int index, String name )
    {
        super( index, name );
    }

    @Override
    public Resolver2 resolver()
    {
        return DefaultRules.DEFAULT;
    }

    @Override
    public Resolver2 resolver( boolean useRegex )
    {
        return SourceFactory.createSource( useRegex, false, false );
    }
}
