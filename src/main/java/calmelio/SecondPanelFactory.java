package calmelio;

/**
 * Supplies a new SeparatorEntry on each call.
 */
final class SecondPanelFactory implements CreatorFactory
{
    @Override
    public Persistable create()
    {
        return new SeparatorEntry();
    }
}
