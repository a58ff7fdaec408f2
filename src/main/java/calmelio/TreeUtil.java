/*
 * Static helpers over the CvsDirectory/Entry tree. They walk up to roots or to the topmost managed
 * ancestor, walk down by path segments to find directories and entries, collect entries
 * recursively or with TreeWalker2, and build slash-separated paths from a node up to a given root.
 * The results come back as Path, RepositoryPath or RepoPath values. Several helpers depend on the
 * tree's parent links, and a target that is not under the given root makes the upward walks fail.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Tree-related utility class.
 */
public final class TreeUtil {

    /**
     * Follows parent links until a node has no parent, and returns that node. A node without a
     * parent returns itself.
     */
    public static CvsDirectory findRoot(CvsDirectory child) {
        CvsDirectory parent = child.getParent();
        while (parent != null) {
            child = parent;
            parent = child.getParent();
        }
        return child;
    }

    /**
     * Gets a flat list of all files within a node with all sub nodes. 
     * @param start the node where to begin
     * @param markConflictsAsLeaves whether conflicted sub nodes are skipped
     * @param files List of all files as result
     */
    public static void collectNodes(final CvsDirectory start, boolean markConflictsAsLeaves, Collection files) {
        // Files of the start directory are always added, whatever its own conflict state.
        for (Entry node : (List<Entry>) start.getItems()) {
            files.add(node);
        }

        List nodes = start.getChildren();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            CvsDirectory node = (CvsDirectory) it.next();
            // A skipped conflicted directory contributes none of its files or subdirectories.
            if (markConflictsAsLeaves && node.isConflicted()) {
                continue;
            }
            // recurse...
            collectNodes(node, markConflictsAsLeaves, files);
        }
    }

    public static Collection listNodes(CvsDirectory start) {
        // The initial capacity only presizes the list; more entries still fit.
        Collection files = new ArrayList(10000);
        collectPaths(start, Path.ROOT, files);
        return files;
    }

    /**
     * Adds one RepositoryPath per file of dir, built from dir's path and the file name, then
     * recurses with the child's name appended. For example, file "x" in child "a" of the start
     * yields the RepositoryPath of ROOT/a and "x".
     */
    private static void collectPaths(CvsDirectory dir, Path path, Collection into) {
        for (Entry entry : (List<Entry>) dir.getItems()) {
            into.add(RepositoryPath.forRepoPath(path, entry.getName()));
        }
        for (CvsDirectory child : (List<CvsDirectory>) dir.getChildren()) {
            collectPaths(child, Path.child(path, child.getName()), into);
        }
    }

    public static Collection collectMatching(CvsDirectory start) {
        Collection result = new ArrayList();
        // The start directory is added only when it is itself a module root; the walker collects the
        // rest.
        if (start.getState() == State.MODULE) {
            result.add(start);
        }

        // The walker fills result through EntryCollector, after the optional start directory.
        TreeWalker2 walker = new TreeWalker2(start, new DefaultListProvider(), new ChildLister());
        walker.traverse(new EntryCollector(result));

        return result;
    }

    /**
     * Resolves the parent directory of path with findNode, then looks up its base name there. Null
     * means either the directory or the file was not found, or, with ignoreIgnored, a conflicted
     * directory lies on the path.
     */
    public static Entry findEntry(final CvsDirectory node, final RepoPath path, boolean ignoreIgnored) {
        final CvsDirectory parent = findNode(node, path.getParentDir(), ignoreIgnored);
        if (parent == null) {
            return null;
        }
        return getEntry(parent, path.baseName());
    }

    /**
     * Locates the <code>Entry</code> with the given name within the given
     * <code>CvsDirectory</code>.
     * 
     * @return the found <code>Entry</code> or <code>null</code> if not found
     */
    public static Entry getEntry(CvsDirectory parent, final String name) {
        return (Entry) TreeUtils.findFile(parent, name);
    }

    /**
     * Descends one path segment at a time from child. An empty path returns the starting node.
     * With ignoreIgnored, only the directories reached by descending are checked for conflicts,
     * never the starting node.
     */
    public static CvsDirectory findNode(CvsDirectory child, final RepoPath path, boolean ignoreIgnored) {
        String[] paths = PathUtil.segmentsOf(path);
        for (int i = 0, n = paths.length; i < n; ++i) {
            child = getNode(child, paths[i]);
            if (child == null) {
                return null;
            }
            if (ignoreIgnored && child.isConflicted()) {
                return null;
            }
        }
        return child;
    }

    public static CvsDirectory getNode(final CvsDirectory node, final String name) {
        return (CvsDirectory) TreeUtils.findDirectory(node, name);
    }

    public static Set toRevisionSet(final Collection entries, final CvsDirectory root) {
        // Capacity is at least 1 even for an empty collection.
        final Set result = new CustomHashSet(
                ValueMatcher.IDENTITY_MATCHER, Math.max(entries.size(), 1));
        // One buffer serves every entry, so each buildPathString call must begin with an empty
        // buffer.
        StringBuilder buffer = new StringBuilder(100);
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Entry node = (Entry) it.next();
            result.add(RepoPath.parse(buildPathString(node, root, buffer)));
        }
        return result;
    }

    public static String pathOf(final Entry entry, final CvsDirectory root) {
        final StringBuilder buffer = new StringBuilder(100);
        return buildPathString(entry, root, buffer);
    }

    public static Path getPathTo(final CvsDirectory start, final CvsDirectory target) {
        return (Path) buildPath(start, target);
    }

    public static RepositoryPath getFile(final CvsDirectory start, final Entry target) {
        return (RepositoryPath) buildPath(start, target);
    }

    /**
     * Builds a repository path from an entry down to a given root.
     *
     * @throws UnknownTokenException if <code>target</code> is not relative to
     *                               <code>start</code>
     */
    public static ResourcePath buildPath(final CvsDirectory start, final FileEntry2 target) {
        Preconditions.checkNotNull(start);
        Preconditions.checkNotNull(target);

        if (target == start) {
            // A target equal to start needs no walk and maps to the root path.
            return Path.ROOT;
        }

        StringBuilder buffer = new StringBuilder(200);
        FileEntry2 cur = target;
        while (cur != start) {
            if (cur == null) {
                throw new UnknownTokenException(
                        "Entry '" + target + "' not within root '" + start + "'");
            }
            buffer.insert(0, cur.getName());
            buffer.insert(0, '/');
            cur = cur.getParent();
        }
        final String path = buffer.toString();

        return target instanceof CvsDirectory ? Path.parse(path) : RepositoryPath.of(path);
    }

    public static void walk(final CvsDirectory node, final TreeVisitor visitor) {
        (new TreeWalker2(node, new DefaultListProvider(), new ChildLister())).walk(visitor);
    }

    /**
     * Adds every FileGroup's revisions, resolved against the topmost managed ancestor of the
     * group's root. Groups that return null are skipped. Each root must pass topmostAncestor's
     * precondition.
     */
    public static Set union(final Iterable set) {
        final Set result = new HashSet();
        for (Iterator it = set.iterator(); it.hasNext();) {
            final FileGroup group = (FileGroup) it.next();
            final CvsDirectory start = topmostAncestor(group.getRoot());
            final Set revisions = group.getRevisions(start);
            if (revisions != null) {
                result.addAll(revisions);
            }
        }
        return result;
    }

    public static CvsDirectory topmostAncestor(final CvsDirectory node) {
        final State state = node.getState();
        // The node must be managed. Walking stops at the first parent that is not managed.
        Preconditions.checkTrue(state.isManaged() || state == State.ROOT);
        // Returns node itself when its parent is missing or unmanaged.
        CvsDirectory current = node;
        CvsDirectory parent = current.getParent();
        while (parent != null && parent.getState().isManaged()) {
            current = parent;
            parent = current.getParent();
        }
        return current;
    }

    public static Set toPathSet(final Collection entries) {
        final Set result = new CustomHashSet(
                ValueMatcher.IDENTITY_MATCHER, Math.max(entries.size(), 1));
        StringBuilder buf = new StringBuilder(100);
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Entry node = (Entry) it.next();
            // Each entry gets its own root, the topmost managed ancestor of its directory, so
            // entries from different managed trees are relative to different roots.
            CvsDirectory root = topmostAncestor(node.getParent());
            String path = buildPathString(node, root, buf);
            result.add(RepoPath.parse(path));
        }
        return result;
    }

    /**
     * Each step up inserts '/' at position 0 and the name at position 1, so the finished path
     * starts with a slash. For example, c in b under root: "" becomes "/c", then "/b/c". A null
     * before root fails the check, which means entry is not under root.
     */
    private static String buildPathString(final Entry entry, final CvsDirectory root, final StringBuilder buffer) {
        FileEntry2 current = entry;
        while (current != root) {
            Preconditions.checkNotNull(current);
            buffer.insert(0, '/');
            buffer.insert(1, current.getName());
            current = current.getParent();
        }
        return StringUtil.drainToString(buffer);
    }
}
