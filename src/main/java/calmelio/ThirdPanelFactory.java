package calmelio;

/**
 * Supplies a new ActionKeyHolder on each call.
 */
final class ThirdPanelFactory implements CreatorFactory
{
    @Override
    public Persistable create()
    {
        return new ActionKeyHolder();
    }
}
