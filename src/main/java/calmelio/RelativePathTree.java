package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Displays objects based on their relative directory.
 */
public final class RelativePathTree
    extends ComparatorAdapter
    implements ModelProvider, ItemFinder
{
    /**
     * Creates a new static model.
     */
    public static RelativePathTree createRoot()
    {
        // A root tree has no filter source.
        return new RelativePathTree(null);
    }

    /**
     * Decorates the specified tree to display paths.
     */
    public static RelativePathTree create(ObjectFilter nodes)
    {
        return new RelativePathTree(nodes);
    }


    /**
     * The source to filter results.
     */
    private final ObjectFilter source;

    /**
     * The path for each node.
     */
    private final Map pathByNode = StrategyHashMap.newIdentityMap();


    /**
     * Creates a new path tree.
     */
    private RelativePathTree(ObjectFilter source)
    {
        super("Relative Directory");
        this.source = source;
    }


    public ColumnDefinition getModel()
    {
        return this;
    }

    public ItemFinder getOptions()
    {
        return this;
    }

    /**
     * Returns the relative directory for the specified node.
     *
     * @return The relative directory, or null if the node is unknown
     */
    public String getPath(ViewListener node)
    {
        // Nodes are matched by identity, so only instances from the last buildList call resolve to
        // a path.
        return (String)pathByNode.get(node.getValue());
    }


    public List buildList(ItemList list, boolean recursive)
    {
        // collect all paths
        pathByNode.clear();
        // Paths are rebuilt on every call; a null list leaves the map empty.
        if (list != null)
        {
            // The top node maps to the empty path, and children are joined with "/".
            collectPaths(list, "", recursive);
        }

        // collect tree with filters
        return TreeCollector.collectTree(list, source, recursive, new DefaultListProvider(), new ChildLister());
    }


    protected String pathOf(ViewListener node)
    {
        return getPath(node);
    }


    /**
     * Collects all paths.
     */
    private void collectPaths(ItemList list, String path, boolean recursive)
    {
        // store path for this file
        pathByNode.put(list, path);

        // add all children
        if (recursive)
        {
            // Without recursion, only the top node gets a path.
            List list2 = list.getChildren();
            for (int i = 0; i < list2.size(); ++i)
            {
                ItemList child = (ItemList)list2.get(i);
                collectPaths(child, StringUtil.concatWithSeparator(path, "/", child.getName()), true);
            }
        }
    }


    /**
     * Returns the relative directory of the specified node.
     */
    protected String formatValue(Object object)
    {
        return pathOf((ViewListener)object);
    }


    /**
     * Builds the list for the specified item.
     */
    public List findItems(Object pattern, boolean recursive)
    {
        return buildList((ItemList)pattern, recursive);
    }
}
