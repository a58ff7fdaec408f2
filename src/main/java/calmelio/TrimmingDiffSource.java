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
        delegate = Preconditions.checkNotNull(revisionSource);
    }

    @Override
    public IgnoreRules getProvider() {
        return delegate.getProvider();
    }

    @Override
    public List listRevisions(final String oldContent, final String newContent,
        final CancellableAction handler)
        throws ProcessingException {
        // just get the list from the delegate...
        final List list = delegate.listRevisions(oldContent, newContent, handler);
        // ... and now remove some more parts...
        final List result = new ArrayList(list.size());
        // Ranges are inclusive character indices into the two strings.
        for (final RangePair oldRange : (List<RangePair>) list) {
            int ob = oldRange.getStart1();
            int oe = oldRange.getEnd1();
            int nb = oldRange.getStart2();
            int ne = oldRange.getEnd2();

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
            result.add(new RangePair(ob, oe, nb, ne));
        }
        return result;
    }
}
