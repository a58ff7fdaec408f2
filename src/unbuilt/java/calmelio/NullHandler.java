package calmelio;

/**
 * Always reports disabled.
 */
final class NullHandler implements Enablement
{
    @Override
    public boolean isEnabled()
    {
        return false;
    }
}
