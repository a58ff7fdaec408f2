package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Encapsulates a set of files that may need to be traversed.
 *
 */
final class Directory implements ItemList
{
    /** Creates a directory representing the root. */
    public static Directory root()
    {
        // The root is the only directory created with a null parent.
        return new Directory(null, RepoPath.ROOT);
    }

    /**
     * Creates a directory for a path below the specified parent.
     *
     * @param path   The path of the directory.
     * @param parent The parent directory.
     *
     * @return A directory.
     */
    public static Directory create(final RepoPath path,
                                        final Directory parent)
    {
        return new Directory(parent, path);
    }

    private Directory(final Directory parent, final RepoPath path)
    {
        Checks.checkNotNull(path);

        this.parent = parent;
        this.path = path;
    }

    /**
     * Retrieves all subdirectories of this directory.
     * <p>
     * This performs a shallow lookup and does not include any children or
     * descendants. To obtain all descendants from the root, manually perform
     * a recursive traversal.
     * </p>
     *
     * @return An unmodifiable list of children.
     */
    @Override
    public List getChildren()
    {
        // The returned lists are read-only views, so later additions show through.
        return Collections.unmodifiableList(children);
    }

    /**
     * Returns a list of all the items owned by this directory.
     *
     * @return A list of owned items (possibly empty).
     */
    @Override
    public List getItems()
    {
        return Collections.unmodifiableList(items);
    }

    /**
     * Retrieves the base name of the directory that this object represents.
     *
     * @return The name of the directory, or "." for the root.
     */
    @Override
    public String getName()
    {
        // The root has no base name and reports ".".
        if (path.isRoot())
            return ".";
        else
            return path.baseName();
    }

    /**
     * Retrieves a parent directory (if any).
     *
     * @return The parent object (parent directory) or {@code null}.
     */
    @Override
    public Directory getParent()
    {
        return parent;
    }

    /** Retrieves the unique path for this directory. */
    public RepoPath getPath()
    {
        return path;
    }

    public ChangeState getState()
    {
        // Computed lazily and cached until a child or item is added.
        if (cachedState == null)
            cachedState = computeState();

        return cachedState;
    }

    /**
     * Adds the specified child object to the set of items owned by this
     * directory.
     *
     * @param item The item to add.
     */
    public void addItem(final TreeItem item)
    {
        // The item must already name this directory as its parent, because adding does not set it.
        Checks.checkTrue(item.getParent() == this);

        /* The cache needs to be invalidated. */
        items.add(item);
        // The caches of this directory and all its ancestors are cleared.
        invalidateState();
    }

    /**
     * Adds a child of this directory to the directory.
     *
     * @param dir The child directory to add.
     */
    public void addChild(final Directory dir)
    {
        Checks.checkTrue(dir.parent == this);

        /* The cache needs to be invalidated. */
        children.add(dir);
        invalidateState();
    }

    private void invalidateState()
    {
        for (Directory d = this; d != null; d = d.parent)
            d.cachedState = null;
    }

    public void sortChildren()
    {
        // Sorting by name does not change the aggregate state, so the cache is kept. The recursion
        // sorts the whole subtree.
        Collections.sort(items, ItemComparators.byName());
        Collections.sort(children, ItemComparators.byName());

        for (final Iterator it = children.iterator(); it.hasNext(); ) {
            final Directory child = (Directory) it.next();

            child.sortChildren();
        }
    }

    /**
     * Computes the aggregate state on all children.
     *
     * @return The computed state.
     */
    private ChangeState computeState()
    {
        boolean hasModifiedChildren = false;

        for (final Iterator it = children.iterator(); it.hasNext(); ) {
            final Directory child = (Directory) it.next();

            // A child that is either directly or inheritedly modified counts. Calling getState
            // here also fills the children's caches.
            hasModifiedChildren |=
                (child.getState() != ChangeState.NO_CHANGES);
        }

        boolean directlyModified = false;

        for (final Iterator it = items.iterator(); it.hasNext(); ) {
            final TreeItem item = (TreeItem) it.next();

            directlyModified |= item.getComparison().isDirty();
        }

        // Direct modification takes precedence over modification inherited from subdirectories.
        if (directlyModified)
            return ChangeState.MODIFIED;
        else if (hasModifiedChildren)
            return ChangeState.INHERITED_MODIFIED;
        else
            return ChangeState.NO_CHANGES;
    }

    /** The parent directory, or {@code null} for the root. */
    private final Directory parent;
    private final RepoPath path;

    /**
     * The {@link List} of all child directories (zero is possible).
     */
    private final List children = new ArrayList();

    /**
     * The {@link List} of all directly owned items of this object (zero is
     * possible).
     */
    private final List items = new ArrayList();

    /**
     * The cached state of the node derived from its content and its children.
     * The value can be {@code null} if it needs to be recomputed.
     */
    private ChangeState cachedState;
}
