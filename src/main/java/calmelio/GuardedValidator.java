package calmelio;

/**
 * A decorator that ensures {@link CancelException}s are not handled as errors.
 *
 */
final class GuardedValidator extends FilterBase
{
    public GuardedValidator(final Task listener,
                        final int index,
                        final boolean allowSystem)
    {
        super(index, allowSystem);

        this.listener = Checks.checkNotNull(listener);
    }

    /**
     * Forwards to the wrapped listener.
     *
     * @return {@code false} if the listener was cancelled, {@code true}
     *         otherwise.
     */
    @Override
    public boolean execute(final DoubleHandler event,
                           final Job listEvent,
                           final ExecutionContext context)
    {
        try {
            // Returns true only when the listener completes. A CancelException yields false, and
            // other exceptions propagate to the caller.
            listener.run2(event, listEvent);
            return true;
        }
        catch (final CancelException e) {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Combines the listener with the superclass's fields, matching what equals compares.
        return listener.hashCode() + 31 * super.hashCode();
    }

    @Override
    public boolean equals(final Object object)
    {
        // Exact class match, so subclasses never compare equal.
        if (object == null || getClass() != object.getClass())
            return false;
        else {
            final GuardedValidator that = (GuardedValidator) object;

            return listener.equals(that.listener) && super.equals(object);
        }
    }

    private final Task listener;
}
