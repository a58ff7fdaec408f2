package calmelio;

/**
 * Sequence of text lines, compared by their hash values.
 */
public abstract class LineSequence2 implements IntRange, RangeChecker 
{
    private final CancellableAction com;

    protected LineSequence2(final CancellableAction com)
    {
        this.com = com;
    }

    public abstract int getLineCount();
    public abstract int[] getLeftHashes();
    public abstract int[] getRightHashes();
    
    /**
     * Returns whether the left hashes at both indices are equal.
     */
    @Override
    public final boolean containsRange(final int idx, final int to) throws ProcessingException
    {
        // Loading may be cancelled, which propagates as ProcessingException before any array
        // access.
        ensureLoaded();
        return getLeftHashes()[idx] == getLeftHashes()[to];
    }

    @Override
    public final boolean overlapsRange(final int idx, final int to) throws ProcessingException
    {
        ensureLoaded();
        return getRightHashes()[idx] == getRightHashes()[to];
    }

    public final void ensureLoaded() throws ProcessingException
    {
        try
        {
            com.run();
        }
        catch (CancelledException e)
        {
            throw new ProcessingException(e);
        }
    }
}
