/*
 * ObjectFilter that rejects read-only entries before the wrapped filter is consulted; the wrapped
 * filter decides every other entry.
 */
package calmelio;

class EnabledFilter implements ObjectFilter {
    final ObjectFilter delegate;
    final FileTreePanel owner;

    EnabledFilter(FileTreePanel c, ObjectFilter cc) {
        owner = c;
        delegate = cc;
    }

    public boolean acceptsEnabled(Entry ca) {
        if (ca.isReadOnly()) {
            return false;
        }
        return delegate.accepts(ca);
    }

    @Override
    public boolean accepts(Object object) {
        // Objects that are not an Entry fail the cast.
        return acceptsEnabled((Entry)object);
    }
}
