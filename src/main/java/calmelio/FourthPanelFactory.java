/*
 * Returns a new SubMenuEntry on every create call.
 */
package calmelio;

final class FourthPanelFactory implements CreatorFactory
{
    @Override
    public Persistable create()
    {
        return new SubMenuEntry();
    }
}
