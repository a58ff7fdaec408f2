package calmelio;

/**
 * Calculates the union of two arbitrary entry filters.
 */
public final class UnionFilter implements EntryFilter {
    /**
     * Short-circuit union: the second filter is consulted only when the first rejects.
     */
    private final EntryFilter first, second;

    /**
     * Creates the union of arbitrary filters.
     *
     * @param first the first filter, must not be <code>null</code>
     * @param second the second filter, must not be <code>null</code>
     * @return a new union filter, never <code>null</code>
     */
    public static EntryFilter union(EntryFilter first, EntryFilter second) {
    	// Nulls are rejected here; the constructor is private, so every instance holds two
    	// non-null filters.
    	Preconditions.checkNotNull(first);
    	Preconditions.checkNotNull(second);
    	return new UnionFilter(first, second);
    }

    private UnionFilter(EntryFilter first, EntryFilter second) {
        this.first = first;
        this.second = second;
    }

    /**
     * @see calmelio.EntryFilter#accepts(calmelio.Entry)
     */
    @Override
    public boolean accepts(Entry e) { return first.accepts(e) || second.accepts(e); }

    /**
     * @see calmelio.EntryFilter#accepts(calmelio.CvsDirectory)
     */
    @Override
    public boolean accepts(CvsDirectory d) { return first.accepts(d) || second.accepts(d); }
}
