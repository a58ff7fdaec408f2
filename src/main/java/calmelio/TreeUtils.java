package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Each node's getValue is its parent folder, and a root's is null.
 */
public final class TreeUtils
{

    /**
     *  Returns the root node of the tree to which a node belongs.
     */
    public static ItemList getRoot(final NamedValue node)
    {
        Preconditions.checkNotNull(node);

        ItemList current;
        // A node that is not a folder starts from its parent, then the walk goes up until a node
        // has no parent.
        if (node instanceof ItemList)
            current = (ItemList)node;
        else
            current = (ItemList)node.getValue();

        while (current.getValue() != null)
            current = (ItemList)current.getValue();

        return current;
    }


    /**
     *  Finds a file (leaf) with a specific name in a folder (tree node).
     */
    public static NamedValue findFile(final ItemList folder,
                                           final String name)
    {
        Preconditions.checkNotNull(folder);
        Preconditions.checkNotNull(name);
        // Names must be a single path segment without '/'.
        Preconditions.checkTrue(!StringUtil.containsChar(name, '/'));

        // The first match wins. If there is none the result is null.
        for (Iterator it = folder.getItems().iterator(); it.hasNext();)
        {
            final NamedValue file = (NamedValue)it.next();
            if (Comparisons.equal(file.getLabel(), name))
                return file;
        }

        return null;
    }


    /**
     *  Finds a folder (tree node) with a certain name in another folder.
     */
    public static ItemList findDirectory(final ItemList folder,
                                               final String name)
    {
        Preconditions.checkNotNull(folder);
        Preconditions.checkNotNull(name);
        Preconditions.checkTrue(!StringUtil.containsChar(name, '/'));

        for (Iterator it = folder.getChildren().iterator(); it.hasNext();)
        {
            final ItemList subFolder = (ItemList)it.next();
            if (Comparisons.equal(subFolder.getLabel(), name))
                return subFolder;
        }

        return null;
    }


    /**
     *  Finds a subfolder (tree node) with a certain name.
     */
    public static ItemList findSubdirectory(final ItemList folder,
                                                  final String name)
    {
        Preconditions.checkNotNull(folder);
        Preconditions.checkNotNull(name);
        Preconditions.checkTrue(!StringUtil.containsChar(name, '/'));

        for (Iterator it = folder.getChildren().iterator(); it.hasNext();)
        {
            final ItemList subFolder = (ItemList)it.next();
            if (Comparisons.equal(subFolder.getLabel(), name))
                return subFolder;
        }

        return null;
    }


    /**
     *  Finds the leaf (tree node) corresponding to certain path.
     */
    public static NamedValue findFileAt(final ItemList root,
                                             final RepoPath path)
    {
        Preconditions.checkNotNull(root);
        Preconditions.checkNotNull(path);

        // Every directory of the path must exist; otherwise the result is null.
        final ItemList dir =
            resolve(root, path.getParentDir());
        if (dir == null)
            return null;

        return findFile(dir, path.baseName());
    }


    /**
     *  Finds the tree node corresponding to certain path.
     */
    public static ItemList findDirectoryAt(final ItemList root,
                                                 final RepoPath path)
    {
        Preconditions.checkNotNull(root);
        Preconditions.checkNotNull(path);

        final String[] names =
            PathUtil.segmentsOf(path);

        ItemList current = root;
        final String[] labels = names;
        for (int i = 0; i < labels.length; i++)
        {
            final String name = labels[i];
            final ItemList next = findDirectory(current, name);
            // Unlike findFileAt, a missing segment gives the deepest folder found so far, never
            // null.
            if (next == null)
                return current;
            current = next;
        }

        return current;
    }


    /**
     *  Finds the deepest node in the hierarchy which is the common ancestor
     *  of all passed nodes.
     * @param users
     *  A collection of {@link NamedValue} objects
     * @return
     *  A folder (tree node) or {@code null}
     */
    public static ItemList findCommonNode(final Collection users)
    {
        Preconditions.checkNotNull(users);

        List nodes = null;

        for (Iterator iterator = users.iterator(); iterator.hasNext();)
        {
            final NamedValue user = (NamedValue)iterator.next();
            final List newNodes = getPathNodes(user);
            // Each list runs from the node up to the root, and retainAll keeps the first list's
            // order, so the first remaining entry is the deepest common folder. An empty
            // collection gives null.
            if (nodes != null)
                nodes.retainAll(newNodes);
            else
                nodes = newNodes;
        }

        if (nodes == null || nodes.isEmpty())
            return null;

        return (ItemList)nodes.get(0);
    }


    /**
     *  Returns the (remaining) path of the given file relative to the provided
     *  folder within the tree.
     * @param file
     *  The file tree node
     * @param cutOff
     *  A folder (tree node). {@code null} means root of the tree.
     */
    public static String pathRelativeTo(final NamedValue file,
                                              final ItemList cutOff)
    {
        final StringBuilder result = new StringBuilder();
        result.append(file.getLabel());

        // Prepends labels while walking up and stops at cutOff, leaving cutOff's own label out.
        // For example, root r, path r/a/b/f.txt and cutOff a give "b/f.txt". A null cutOff gives
        // "r/a/b/f.txt".
        for (ItemList folder = (ItemList)file.getValue();
             folder != null;
             folder = (ItemList)folder.getValue())
        {
            if (folder == cutOff)
                return result.toString();

            result.insert(0, '/');
            result.insert(0, folder.getLabel());
        }

        // 'cutOff' is not an ancestor of the file.
        if (cutOff != null)
            return "?";

        return result.toString();
    }


    /**
     *  Returns whether the first node is an ancestor of the second node.
     *  {@code false} is also returned in case any node is {@code null}.
     */
    public static boolean isAncestor(final ItemList c1, final NamedValue c2)
    {
        if (c1 == null || c2 == null)
            return false;

        // Starts at c2's parent, so no node is its own ancestor.
        for (ItemList i = (ItemList)c2.getValue();
            i != null;
            i = (ItemList)i.getValue())
        {
            if (i == c1)
                return true;
        }

        return false;
    }


    /**
     *  Returns the full path information of a node.
     */
    public static RepoPath toPath(final ItemList directory)
    {
        final StringBuffer result = new StringBuffer();
        // The root adds nothing and each lower level adds "/label". For example, root, then a,
        // then b gives "/a/b", and the root alone gives "".
        appendPath(directory, result);
        return RepoPath.parse(result.toString());
    }


    public static ItemList resolve(final ItemList relativeTo, final RepoPath path)
    {
        Preconditions.checkNotNull(relativeTo);
        Preconditions.checkNotNull(path);

        final RepoPath prefix = path.getParentDir();
        // A path without a parent resolves to relativeTo itself. Each deeper segment must name an
        // existing subfolder, otherwise the result is null.
        if (prefix == null)
            return relativeTo;

        final ItemList parentDir = resolve(relativeTo, prefix);
        if (parentDir == null)
            return null;

        return findSubdirectory(parentDir, path.baseName());
    }


    public static ItemList getTop(final ItemList node)
    {
        Preconditions.checkNotNull(node);

        // A node without a parent is its own top.
        ItemList result = node;
        for (ItemList n = (ItemList)node.getValue();
             n != null;
             n = (ItemList)n.getValue())
        {
            result = n;
        }

        return result;
    }


    public static List getAncestors(final NamedValue node)
    {
        Preconditions.checkNotNull(node);

        // Nearest parent first and root last. The node itself is not included.
        final List result = new ArrayList();
        for (ItemList n = (ItemList)node.getValue();
             n != null;
             n = (ItemList)n.getValue())
        {
            result.add(n);
        }

        return result;
    }


    /**
     * Pre-order traversal: the folder, then its files, then each subfolder in turn. A null
     * receiver skips that kind of node.
     */
    public static void visit(final ItemList node,
                             final ValueReceiver dirReceiver,
                             final ValueReceiver fileReceiver)
    {
        if (dirReceiver != null)
            dirReceiver.receive(node);

        if (fileReceiver != null)
        {
            for (Iterator iterator = node.getItems().iterator(); iterator.hasNext();)
            {
                final NamedValue leaf = (NamedValue)iterator.next();
                fileReceiver.receive(leaf);
            }
        }

        for (Iterator iterator = node.getChildren().iterator(); iterator.hasNext();)
        {
            final ItemList child = (ItemList)iterator.next();
            visit(child, dirReceiver, fileReceiver);
        }
    }


    private static List getPathNodes(final NamedValue node)
    {
        final List result = new ArrayList();
        // A folder counts as its own path node, so it can be the common node of itself and its
        // descendants.
        if (node instanceof ItemList)
            result.add((ItemList)node);
        for (ItemList parent = (ItemList)node.getValue();
             parent != null;
             parent = (ItemList)parent.getValue())
        {
            result.add(parent);
        }

        return result;
    }


    private static void appendPath(final NamedValue node,
                                   final StringBuffer path)
    {
        final ItemList parent = (ItemList)node.getValue();
        if (parent == null)
            // No extra '/' for the root node.
            return;

        appendPath(parent, path);
        path.append('/');
        path.append(node.getLabel());
    }
}
