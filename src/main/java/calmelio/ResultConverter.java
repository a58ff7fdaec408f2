/*
 * A Differ whose diff ignores the new element and returns the old element's owner.
 */
package calmelio;

/**
 * Result converter implementation.
 */
public final class ResultConverter implements Differ {

    public ResultConverter() {
    }

    @Override
    public Orderable diff(final DocumentElement oldItem,
            final DocumentElement newItem) 
    {
        // A null oldItem makes this throw NullPointerException.
        return oldItem.getOwner();
    }

}
