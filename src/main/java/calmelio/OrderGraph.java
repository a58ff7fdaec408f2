package calmelio;

import java.util.HashMap;
import java.util.Map;

/**
 * The tag nodes of the tag ordering: one node per tag name and kind (branch or not), shared by the
 * hierarchy graph and the order builder.
 */
final class OrderGraph {
    /**
     * Branches and tags are kept in separate maps, so a branch and a tag may share a name.
     */
    private final Map branches = new HashMap();
    private final Map tags = new HashMap();

    public Tag2 getOrCreateTag(String name, boolean branch) {
        Tag2 tag = findNode(name, branch);
        if (tag == null) {
            // Created once per name and kind; later calls return this same node.
            tag = new Tag2(name, branch);
            (branch ? branches : tags).put(name, tag);
        }
        return tag;
    }

    /**
     * Returns the node of the named branch or tag, or null when there is none.
     */
    public Tag2 findNode(String name, boolean branch) {
        return (Tag2) (branch ? branches : tags).get(name);
    }
}
