/*
 * Builds a revision graph from path mappings. build gathers the mappings into change segments,
 * sorts each segment's paths and splits them into runs that compare equal, registers every run's
 * tags with the tag orderer under the segment's parent node, and joins consecutive runs edge by
 * edge in the component grouper. lookup then orders the tags under one node and groups them into
 * connected components, so it reads only what build has added. The grouper also hands out the ids
 * that groupChanges stores.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class HistoryGraph {
    private static final RevisionComparator2 ordering = RevisionComparator2
            .getInstance();
    private final TagOrderer segments = new TagOrderer();
    private final ComponentGrouper connections = new ComponentGrouper();
    private final OrderGraph repository;

    public HistoryGraph(final OrderGraph repository) {
        this.repository = repository;
    }

    public void build(
            final Collection collection) {
        SegmentCollector collector = new SegmentCollector();
        for (Iterator j = collection.iterator(); j.hasNext();) {
            PathMapping2 mapping = (PathMapping2) j.next();
            collector.add(mapping);
        }
        for (Iterator j = collector.getEntries().iterator(); j.hasNext();) {
            ChangeSegment segment = (ChangeSegment) j.next();
            List list = groupChanges(segment.getPaths());
            // Segments without a parent register their tags under a null node.
            Tag2 node = segment.getParent() != null ? repository
                    .findNode(segment.getParent(), true) : null;
            Preconditions.checkTrue(node == null
                    || node.isPositive());
            for (int index = 0; index < list.size(); index++) {
                List group = (List) list.get(index);
                for (Iterator j1 = group.iterator(); j1.hasNext();) {
                    LabeledRevision label = (LabeledRevision) j1.next();
                    Tag2 revision = label.getRevision();
                    // Each tag records its run index and the run count, e.g. index 1 of 3 for the
                    // middle run.
                    segments.addTag(node, revision, index, list.size());
                }
                // connect every entry of this group with every entry of the next one
                if (index != list.size() - 1) {
                    // The last run has no successor, so only runs 0 to n-2 add edges; a run of 2
                    // entries followed by one of 3 adds 6 edges.
                    List nextGroup = (List) list.get(index + 1);
                    for (Iterator j1 = group.iterator(); j1.hasNext();) {
                        LabeledRevision label = (LabeledRevision) j1.next();
                        for (Iterator j2 = nextGroup.iterator(); j2
                                .hasNext();) {
                            LabeledRevision nextLabel = (LabeledRevision) j2
                                    .next();
                            connections.addEdge(label, nextLabel);
                        }
                    }
                }
            }
        }
    }

    public List lookup(final Tag2 node,
            final Set set, final Set set1) {
        List list = segments.orderTags(node, set);
        return connections.groupComponents(list, set1);
    }

    /**
     * Returns a list of runs, each a list of grouper ids for the entries that compare equal in
     * sorted order.
     */
    private List groupChanges(final Collection collection) {
        List arraylist = new ArrayList();
        List<PathMapping2> list = new ArrayList<PathMapping2>(collection);
        Collections.sort(list, ordering);
        List group = new ArrayList();
        for (int index = 0; index < list.size(); index++) {
            PathMapping2 mapping = list.get(index);
            // Both branches add the entry's id; a new run only first flushes the run collected so
            // far.
            if (!startsNewGroup(list, index)) {
                group.add(connections.getId(repository.findNode(mapping
                        .getSource(), mapping.shouldStripExtension())));
            } else {
                // At index 0 the initial empty run is dropped by addGroup.
                addGroup(arraylist, group);
                group = new ArrayList();
                group.add(connections.getId(repository.findNode(mapping
                        .getSource(), mapping.shouldStripExtension())));
            }
        }
        // Flush the final run; an empty input therefore yields an empty list.
        addGroup(arraylist, group);
        return arraylist;
    }

    private static boolean startsNewGroup(final List list, final int index) {
        if (index == 0) {
            return true;
        }
        int comparison = ordering.compareRevisions(
                (PathMapping2) list.get(index - 1), (PathMapping2) list
                        .get(index));
        // Relies on the sort above: an entry comparing below its predecessor would split runs
        // wrongly, so it fails here.
        Preconditions.checkTrue(comparison <= 0);
        return comparison < 0;
    }

    private static void addGroup(final List arraylist,
            final List list) {
        if (list.isEmpty()) {
            return;
        } else {
            arraylist.add(list);
            return;
        }
    }
}
