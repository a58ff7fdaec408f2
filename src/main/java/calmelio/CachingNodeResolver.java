package calmelio;

import java.util.Map;

/**
 * Resolves paths to tree entries and caches them by full path string, so each path is created only
 * once.
 */
public abstract class CachingNodeResolver {

    private final Map cache = StrategyHashMap.newEqualityMap();
    private final PathNode2 NONE;

    /**
     * Creates a new entry with the specified name and parent. The parent will be resolved to <code>NONE</code> if
     * the specified name is a top-level node.
     *
     * @param name   the name of the node
     * @param parent the parent node
     * @return the entry for the specified name
     */
    protected abstract PathNode2 createEntry(String name, PathNode2 parent);

    protected CachingNodeResolver(PathNode2 NONE) {
        Preconditions.checkNotNull(NONE);
        this.NONE = NONE;
    }

    protected final PathNode2 resolve(Path path) {
        // The root maps to the NONE sentinel; this is what ends the recursion through the parents.
        if (path.getParent() == null) {
            return NONE;
        }
        String fullPath = path.getPath();
        PathNode2 tr = (PathNode2) cache.get(fullPath);
        if (tr == null) {
            // Parents are resolved first, so createEntry always gets an entry that is already
            // cached, or NONE.
            PathNode2 parent = resolve(path.getParent());
            tr = createEntry(path.getName(), parent);
            cache.put(fullPath, tr);
        }
        return tr;
    }

}
