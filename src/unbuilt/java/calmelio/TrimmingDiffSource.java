package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * A RevisionLister that will remove leading and trailing
 * equal characters from the differences.
 */
public final class TrimmingDiffSource
    implements RevisionLister {
    private final RevisionLister delegate;

    public TrimmingDiffSource(final RevisionLister revisionSource) {
        delegate = (RevisionLister) Preconditions.checkNotNull(revisionSource);
    }

    @Override
    public DiffProvider getProvider() {
        return delegate.getProvider();
    }

    @Override
    public List listRevisions(final String oldContent, final String newContent,
        final CancellableAction handler)
        throws DiffException {
        // just get the list from the delegate...
        final List list = delegate.listRevisions(oldContent, newContent, handler);
        // ... and now remove some more parts...
        final List result = new ArrayList(list.size());
        // Ranges are inclusive character indices into the two strings.
        for (final DiffRange oldRange : (List<DiffRange>) list) {
            int ob = oldRange.getOldStart();
            int oe = oldRange.getOldEnd();
            int nb = oldRange.getNewStart();
            int ne = oldRange.getNewEnd();

            // remove leading equal characters
            while (ob <= oe && nb <= ne && oldContent.charAt(ob) == newContent.charAt(nb)) {
                ++ob;
                ++nb;
            }

            // remove trailing equal characters
            while (ob <= oe && nb <= ne && oldContent.charAt(oe) == newContent.charAt(ne)) {
                --oe;
                --ne;
            }

            // add the chunk
            result.add(new DiffRange(ob, oe, nb, ne));
        }
        return result;
    }
}
