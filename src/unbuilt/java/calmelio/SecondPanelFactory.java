package calmelio;

/**
 * Supplies a new SecondPanel on each call.
 */
final class SecondPanelFactory implements CreatorFactory
{
    @Override
    public Persistable create()
    {
        return new SecondPanel();
    }
}
