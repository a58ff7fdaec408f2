/*
 * Records where each tag was seen on branches and sorts a set of tags for one branch by those
 * positions. addTag creates or updates one ValueMap per tag. orderTags looks up each requested
 * tag, sorts the ValueMaps with a ColumnComparator for the branch, and returns the tags those
 * ValueMaps belong to.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TagOrderer {
    private static final Logger2 LOG
            = ServiceRegistry.getLogger("sm.tag.order.heuristics");

    /**
     * Holds one ValueMap per distinct tag, keyed by the tag.
     */
    private final Map tagInfos = new HashMap();

    public void addTag(final Tag2 line, final Tag2 tag,
            final int index, final int offset) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Adding tag '" + tag.getName() + "' in branch '" + line
                    + "' at position " + index + '/' + offset);
        }
        final ValueMap info = getOrCreateTagInfo(tag);
        info.record(line, index, offset);
    }

    public List orderTags(final Tag2 branch, final Set tags) {
        final List buffer = new ArrayList();
        for (final Iterator it = tags.iterator(); it.hasNext();) {
            final Tag2 tag = (Tag2) it.next();
            final ValueMap info
                    = (ValueMap) tagInfos.get(tag);
            // A tag never passed to addTag fails here, with the tag's text as the message.
            Preconditions.checkNotNullWithMessage(info, String.valueOf(tag));
            buffer.add(info);
        }
        // The ValueMaps are sorted rather than the tags, so the comparator can see each tag's
        // recorded positions.
        Collections.sort(buffer, new ColumnComparator(branch));
        final List result = new ArrayList();
        for (final Iterator it = buffer.iterator(); it.hasNext();) {
            final ValueMap info
                    = (ValueMap) it.next();
            result.add(info.getOwner());
        }
        return result;
    }

    private ValueMap getOrCreateTagInfo(final Tag2 tag) {
        ValueMap result = (ValueMap) tagInfos.get(tag);
        if (result == null) {
            result = new ValueMap(tag);
            tagInfos.put(tag, result);
        }
        return result;
    }
}
