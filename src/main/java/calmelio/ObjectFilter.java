package calmelio;

/**
 * Filter to select objects.
 *
 * @see #accepts(Object)
 */
public interface ObjectFilter
{
    /**
     * Determines if the specified object is accepted by this filter.
     *
     * @param  object  the object tested against the filter
     *
     * @return  <code>true</code> if the object is accepted by this filter, or
     *          <code>false</code> if not accepted.
     */
    public abstract boolean accepts(Object object);
}
