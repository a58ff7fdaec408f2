package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Records a child-to-parent link for each edge and marks the nodes on paths starting at selected
 * revisions.
 */
final class CycleDetector {
    private final Map parents = new HashMap();
    private final Set cycleNodes = new HashSet();

    public void addEdge(LabeledRevision revision, LabeledRevision revision1) {
        if (revision1 != null) {
            // A repeated child overwrites its earlier parent.
            parents.put(revision1, revision);
        }
        if (!revision.isSelected()) {
            return;
        }

        // Follow the recorded links from the selected revision and mark every node reached.
        LabeledRevision cur = revision;
        Set seen = new HashSet();
        do {
            cur = (LabeledRevision) parents.get(cur);
            // The loop stops at a missing parent, on returning to the start or on reaching a node
            // already visited; null is added to the set along the way.
            cycleNodes.add(cur);
        } while (cur != null && cur != revision && seen.add(cur));
    }

    public boolean isInCycle(LabeledRevision revision) {
        return cycleNodes.contains(revision);
    }
}
