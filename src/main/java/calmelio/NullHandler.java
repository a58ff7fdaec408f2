package calmelio;

/**
 * Never holds: the condition that is never cancelled.
 */
final class NullHandler implements Condition2
{
    @Override
    public boolean matches()
    {
        return false;
    }
}
