package calmelio;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds a persistable root and lazily builds a copy of its graph, read through the left source,
 * for editing; applyChanges then loads the copy back through the right source. The treeCache maps
 * each original node to its copy by identity and is shared by both steps, so getTree must succeed
 * before applyChanges does anything.
 */
public final class RevisionTreeHolder {

    private final IdentityMap treeCache = new IdentityMap(new HashMap());

    private final Persistable root;
    private final ObjectIdRegistry leftSource;
    private final ObjectIdRegistry rightSource;
    private final EmptyMarker2 resolver;

    private Persistable result;

    /**
     * One registry serves as both sources, with ForwardingProperties.EMPTY as the resolver.
     */
    public RevisionTreeHolder(Persistable node, ObjectIdRegistry source) {
        this(node, source, source, ForwardingProperties.EMPTY);
    }

    /**
     * The settings provider serves as both sources and as the resolver.
     */
    public RevisionTreeHolder(Persistable root, SettingsProvider source) {
        this(root, source, source, source);
    }

    public RevisionTreeHolder(
            Persistable root, ObjectIdRegistry left, ObjectIdRegistry right,
            EmptyMarker2 resolver) {
        this.root = Preconditions.checkNotNull(root);
        this.leftSource = Preconditions.checkNotNull(left);
        this.rightSource = Preconditions.checkNotNull(right);
        this.resolver = Preconditions.checkNotNull(resolver);
    }

    public Persistable getTree() {
        if(result == null) {
            // Cleared first so that a retry after a failed copy starts from an empty map; on
            // failure the error is shown and result stays null, so the next call tries again.
            treeCache.clear();
            try {
                result = new ReplicatedRoot(root, treeCache,
                    leftSource, resolver).cloneGraph();
            } catch(PreferenceException e) {
                Preconditions.handleException(e);
                DialogHelper.showError(e.getMessage());
            }
        }
        return result;
    }

    public Persistable getSource() {
        return root;
    }

    public Persistable findNode(Persistable key) {
        return (Persistable) treeCache.get(key);
    }

    public Persistable findKey(Persistable node) {
        // Linear scan that compares copies by identity; returns null when the node is not the copy
        // of any cached key.
        for(Iterator i = treeCache.keySet().iterator(); i.hasNext();) {
            Persistable key = (Persistable) i.next();
            if(findNode(key) == node) {
                return key;
            }
        }
        return null;
    }

    public void applyChanges() {
        // Nothing is written back until a copy has been built.
        if(result == null) {
            return;
        }
        try {
            // Changes go to the right source, which may differ from the left one the copy was read
            // from. Each copy is loaded back into its source node.
            final IdentityMap sources = new IdentityMap(new HashMap());
            for(Iterator i = treeCache.keySet().iterator(); i.hasNext();) {
                final Object key = i.next();
                sources.put(treeCache.get(key), key);
            }
            new RevisionLoader(result, rightSource,
                resolver, sources).cloneGraph();
        } catch(PreferenceException e) {
            Preconditions.handleException(e);
            DialogHelper.showError(e.getMessage());
        }
    }
}
