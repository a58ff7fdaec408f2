/*
 * Groups the path mappings of one file into ChangeSegments keyed by the parent version of each
 * mapping's target. It also records, by target, the source of every mapping flagged by
 * shouldStripExtension, and getEntries uses these as segment parents. It should therefore be
 * called after all add calls.
 */
package calmelio;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits the path mappings of one file into segments, one per branch they lie on.
 */
final class SegmentCollector {
    /**
     * Linked, so segments come back in the order their first mapping arrived.
     */
    private final Map segments = new LinkedHashMap();
    private final Map branchNames = new HashMap();

    public void add(PathMapping2 mapping) {
        if (mapping.shouldStripExtension()) {
            branchNames.put(mapping.getTarget(), mapping.getSource());
        }
        // Mappings whose targets share a parent version end up in one segment.
        final String parentVersion = VersionUtil.getParentVersion(mapping.getTarget());
        ChangeSegment segment = (ChangeSegment) segments.get(parentVersion);
        if (segment == null) {
            segment = new ChangeSegment();
            segments.put(parentVersion, segment);
        }
        segment.getPaths().add(mapping);
    }

    public Collection getEntries() {
        // A segment whose key has no recorded name gets null as its parent.
        for (Iterator it = segments.entrySet().iterator(); it.hasNext();) {
            final Map.Entry entry = (Map.Entry) it.next();
            ((ChangeSegment) entry.getValue()).setParent((String) branchNames.get(entry.getKey()));
        }
        return segments.values();
    }
}
