package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Both builders share one OrderGraph, which getOrderGraph exposes.
 */
public final class TagGraphManager
{
    private static final Logger2 log = ServiceRegistry.getLogger("sm.tag.structure");

    private final OrderGraph orderGraph = new OrderGraph();


    // Builds the hierarchy graph.
    private final TagLevelGraph hierarchyBuilder = new TagLevelGraph(orderGraph);


    // Builds the order graph.
    private final HistoryGraph orderBuilder = new HistoryGraph(orderGraph);


    /**
     *  Provides access to the computed ordering information.
     */
    public OrderGraph getOrderGraph()
    {
        return orderGraph;
    }


    /**
     *  Looks up the hierarchy information of a tag or branch.
     */
    public Set findHierarchy(final Tag2 tag, final Set defaultValue)
    {
        return hierarchyBuilder.findRelated(tag, defaultValue);
    }


    /**
     *  Looks up the order information of a tag.
     */
    public List findOrder(final Tag2 tag, final Set from, final Set to)
    {
        return orderBuilder.lookup(tag, from, to);
    }


    /**
     *  Adds a new set of tags and their history.
     */
    public void addTags(final Set mappings)
    {
        // Add tag nodes for mappings.
        final MultiValueMap nodes = createTagNodes(mappings);

        // Tag nodes are created first, so the order builder works on a graph that already holds
        // every tag. Hierarchy linking then uses the target-to-node map.
        log.debug("Adding tags to order graph ...");
        orderBuilder.build(mappings);

        log.debug("Adding tags to hierarchy graph ...");
        hierarchyBuilder.linkTags(mappings, nodes);
    }


    /**
     *  Modifies the order graph so that it contains nodes for all
     *  tags in the mapping data.
     * @return
     *  Mappings from the targets to nodes in the order graph.
     */
    private MultiValueMap createTagNodes(final Set mappings)
    {
        final MultiValueMap result = new MultiValueMap();
        final Set pairs = mappings;
        for (Iterator it = pairs.iterator(); it.hasNext();)
        {
            final PathMapping2 pair =
                (PathMapping2)it.next();
            final Tag2 tag =
                orderGraph.getOrCreateTag(
                    pair.getSource(), pair.shouldStripExtension());

            result.put(pair.getTarget(), tag);
        }
        return result;
    }
}
