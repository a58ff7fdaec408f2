/*
 * Cache handler that turns each cache entry's from/to name pairs into path mappings and adds them
 * to one shared tag graph store. getTree builds a revision tree from everything gathered so far.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class RevisionHandler3 implements ActionHandler3 {

    private static final Logger2 logger = ServiceRegistry.getLogger("calmelio.fmi.handler");

    private final TagGraphManager store = new TagGraphManager();

    public RevisionHandler3() {
    }

    @Override
    public void handle(CacheData cacheData, DoubleHandler sink) {
        final Collection pairs = cacheData.getProperties();
        // Sized to the number of pairs in this entry.
        final Set links = new HashSet(pairs.size());
        for (final Iterator iterator = pairs.iterator(); iterator.hasNext(); ) {
            final NamePair p = (NamePair) iterator.next();
            final String to = p.getTo();
            // A pair whose target can't be parsed is logged with the entry's path and skipped; the
            // remaining pairs are still added.
            try {
                links.add(new PathMapping2(p.getFrom(), to));
            } catch (final NumberFormatException e) {
                logger.error(cacheData.getKey().getPath() + ": could not parse revision " + to);
            }
        }
        this.store.addTags(links);
    }

    @Override
    public void finish() {
    }

    public RevisionNode2 getTree() {
        // Builds a new tree from the accumulated store on each call.
        return TreeBuilder.build(this.store);
    }
}
