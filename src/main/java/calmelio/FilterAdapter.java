package calmelio;

/**
 * Scan filter that delegates to an action; a cancelled action does not match.
 *
 */
final class FilterAdapter extends FilterBase {

    private final Action3 filter;

    /**
     * Creates a filter adapter.
     *
     * @param filter the filter to check
     * @param flags filter flags
     * @param recursive recursion flag
     */
    public FilterAdapter(Action3 filter, int flags, boolean recursive) {
        super(flags, recursive);
        this.filter = Preconditions.checkNotNull(filter);
    }

    @Override
    public boolean execute(DoubleHandler progress, Job job, ExecutionContext context) {
        try {
            return filter.test(progress, job, context);
        } catch (CancelException ignored) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equality and hash combine the wrapped action with the base flags, so equal adapters
        // always hash alike.
        return filter.hashCode() + (31 * super.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FilterAdapter that = (FilterAdapter) obj;
        return this.filter.equals(that.filter) && super.equals(obj);
    }
}
