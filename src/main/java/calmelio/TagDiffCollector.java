/*
 * Compares two tags across the repository's cached files and builds a StatusNode tree of the
 * differences. The caller runs create, then hands each file's CacheData to handle, which resolves
 * both revisions and attaches a finding to the node of the file's directory. nodeFor builds that
 * directory chain once and reuses it through nodeCache.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

final class TagDiffCollector implements ActionHandler3 {
    public static ActionHandler3 create(StatusNode root, String leftRevision, String rightRevision,
            PiFilter filter) {
        return new TagDiffCollector(root, leftRevision, rightRevision, filter);
    }

    /**
     * Walks up from to until it reaches from, which is compared by identity; it then creates one
     * node per directory on the way back down, so the last name ends up deepest.
     */
    public static StatusNode buildPath(CvsDirectory from, CvsDirectory to, StatusNode node) {
        if (to == from) {
            return node;
        }

        StatusNode parent = buildPath(from, to.getParent(), node);

        return new StatusNode(to.getName(), parent);
    }

    /**
     * Directory path string to its StatusNode; this keeps one node per directory across all handle
     * calls.
     */
    private final Map nodeCache;
    private final StatusNode root;
    private final String leftRevision;
    private final String rightRevision;
    private final PiFilter filter;

    private TagDiffCollector(StatusNode root, String leftRevision, String rightRevision,
            PiFilter filter) {
        nodeCache = new HashMap();

        Checks.checkNotNull(root);
        Checks.checkNotNull((Object) leftRevision);
        Checks.checkNotNull((Object) rightRevision);
        this.root = root;
        this.leftRevision = leftRevision;
        this.rightRevision = rightRevision;
        this.filter = filter;
    }

    @Override
    public void handle(CacheData data, DoubleHandler output) {
        output.setMessage(MessageFormatter.format("Comparing files from {0}",
                data.getKey().getPath()));

        RepositoryPath remote = RepositoryPath.of(data.getKey().getPath());
        // With a null filter every file is compared.
        if ((filter != null) && (!filter.accept(remote))) {
            return;
        }

        BranchTable branches = BranchTable.create(data);

        String left = resolveRevision(leftRevision, branches);
        String right = resolveRevision(rightRevision, branches);

        // A file where neither tag resolves is dropped; if only one side resolves, the finding
        // carries null for the other side.
        if ((left == null) && (right == null)) {
            return;
        }

        nodeFor(remote).addFinding(remote, left, right);
    }

    @Override
    public void finish() {
    }

    private StatusNode nodeFor(ResourcePath entry) {
        Path path = entry.getParent();
        // Files directly under the repository root are attached to the given root node, which also
        // ends the recursion.
        if (PathUtils2.isRoot(path)) {
            return root;
        }

        String key = path.getPath();
        StatusNode node = (StatusNode) nodeCache.get(key);
        if (node == null) {
            // The parent is resolved first, so a deep path creates its ancestors, e.g. a/b/c
            // creates a, then a/b, then a/b/c.
            StatusNode parent = nodeFor(path);
            node = new StatusNode(path.getName(), parent);
            nodeCache.put(key, node);
        }

        return node;
    }

    private static String resolveRevision(String revision, BranchTable branches) {
        String resolved = lookupRevision(revision, branches);
        // A revision that is the head of a branch counts as not found, just like an unknown tag.
        if ((resolved == null) || (branches.isBranchHead(resolved))) {
            return null;
        }

        return resolved;
    }

    private static String lookupRevision(String revision, BranchTable branches) {
        NamedValue2 value;
        // HEAD is not looked up by name; it means the latest entry of the branch table.
        if (Comparisons.equal((Object) revision, (Object) "HEAD")) {
            value = branches.getLatest();
        } else {
            value = branches.find(revision);
        }
        // Besides a missing entry, an entry that reports enabled also yields null.
        if ((value == null) || (value.isEnabled())) {
            return null;
        }

        return value.getName();
    }
}
