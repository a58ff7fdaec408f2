/*
 * Builds a dependency graph of Tag2 nodes below a synthetic HEAD root and answers reachability
 * queries on it. linkTags finds the node for each mapping through the OrderGraph and links it
 * under the first tag mapped to the parent of the mapping's target version. It also hangs every
 * linked tag directly from the root. findRelated takes what a tag reaches and removes whatever is
 * reached from each of those nodes that lies outside a given set.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Constructs graph with edges defined if some tag is derived from another tag.
 */
public final class TagLevelGraph {
    private static final Logger2 LOGGER = ServiceRegistry.getLogger("sm.tag.level.graph");

    private final Tag2 root = new Tag2("HEAD", true);
    private final DependencyGraph graph = new DependencyGraph();
    private final OrderGraph provider;

    public TagLevelGraph(OrderGraph provider) {
        this.provider = provider;
    }

    public Set findRelated(Tag2 to, Set from) {
        // A null tag starts the search at HEAD. The list is copied because collectLinks returns an
        // unmodifiable view.
        List toResult = new ArrayList(collectLinks(to, null));
        if (toResult.isEmpty()) {
            return Collections.emptySet();
        }
        // The loop reads a copy because toResult shrinks inside it. Example: if the tag reaches A
        // and B, A is not in from, and A reaches B, then B is removed from the result.
        List snapshot = new ArrayList(toResult);
        for (int i = 0; i < snapshot.size(); i++) {
            Tag2 node = (Tag2) snapshot.get(i);
            List fromResult = new ArrayList(collectLinks(node, null));
            if (!from.contains(node)) {
                toResult.removeAll(fromResult);
            }
        }
        return new HashSet(toResult);
    }

    public void linkTags(Set mappings, MultiValueMap map) {
        for (PathMapping2 mapping : (Set<PathMapping2>) mappings) {
            String parentVersion = mapping.getTarget();
            Tag2 node = provider.findNode(mapping.getSource(), mapping.shouldStripExtension());
            Preconditions.checkNotNull(node);
            Tag2 parent = null;

            // Takes the first element of the returned set only when it is non-empty, and uses just
            // that first tag if several are mapped. An empty set leaves the node linked only from
            // the root.
            Set parents = map.get(VersionUtil.getParentVersion(parentVersion));

            if (parents.size() > 0) {
                parent = (Tag2) parents.iterator().next();
            }
            Preconditions.checkTrue(parent == null || parent.isPositive());
            addLink(parent, node);
        }
    }

    private void addLink(Tag2 destination, Tag2 origin) {
        Preconditions.checkTrue(destination == null || destination.isPositive());
        // Every non-null endpoint gets one edge from HEAD, so even a tag without a parent is
        // reachable from the root.
        if (destination != null && !graph.hasEdge(root, destination)) {
            graph.addEdge(root, destination);
        }
        if (origin != null && !graph.hasEdge(root, origin)) {
            graph.addEdge(root, origin);
        }

        // The parent-to-child edge is added once. When either end is null, or the edge already
        // exists, only the "empty link" debug line is written.
        if ((destination != null) && (origin != null) && !graph.hasEdge(destination, origin)) {
            LOGGER.debug("Adding " + destination + " --> " + origin);
            graph.addEdge(destination, origin);
        } else {
            LOGGER.debug("Adding empty link " + ((destination != null) ? destination : origin));
        }
    }

    private List collectLinks(Tag2 tag, PairListener listener) {
        if (tag == null) {
            tag = root;
        }
        // The list is wrapped unmodifiable, so callers must copy it before editing it.
        return Collections.unmodifiableList(graph.reachableFrom(tag, listener, new TraversalPolicy(), new CollectingSink()));
    }
}
