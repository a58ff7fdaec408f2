/*
 * Returns a new MenuDefinition on every create call.
 */
package calmelio;

final class FirstPanelFactory implements CreatorFactory
{
    @Override
    public Persistable create()
    {
        return new MenuDefinition();
    }
}
