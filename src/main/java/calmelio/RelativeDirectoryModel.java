/*
 * Builds a flat list of the file entries under a tree node, filtered by view options and an
 * optional handler registry. While walking, it records the relative path of each visited directory
 * so that a column can show the path of an entry. The same object serves as the column model, the
 * item finder and the comparator adapter. findItems and collectFiles drive the walk, passesFilter
 * decides each entry, and pathOf and formatValue read the recorded paths. setFilter replaces the
 * options and registry source and drops the cached registry.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RelativeDirectoryModel extends ComparatorAdapter implements
    ModelProvider, ItemFinder
{

    public RelativeDirectoryModel() {
        super("Relative Directory");
    }
    
    @Override
    public ColumnDefinition getModel() {
        return this;
    }

    @Override
    public ItemFinder getOptions() {
        return this;
    }

    public String pathOf(Entry ne) {
        // The lookup key is the node of the entry. An entry whose directory was not visited by the
        // last collectFiles call yields null.
        return (String)pathsByNode.get(ne.getNode());
    }

    public List collectFiles(CvsTreeNode dir, boolean recursive) {

        // Setup result.
        pathsByNode.clear();
        // The path map is already cleared here, so a null directory also forgets the paths of the
        // previous collection.
        if (dir == null) {
            return Collections.emptyList();
        }

        // 2000 is only the initial capacity; the list grows as needed. A node that is neither a
        // classic nor a virtual directory returns this list empty.
        ArrayList list = new ArrayList(2000);
        if (dir.isClassicCvsDirectory()) {
            CvsDirectory wsDir = dir.getClassicCvsDirectory();
            Preconditions.checkNotNull(wsDir);
            collectFromEntry(wsDir, "", dir, list, recursive);
        } else if (dir.isVirtualCvsDirectory()) {
            // In the virtual case the map keys are the virtual directories of the nodes. In the
            // classic case they are the CvsDirectory objects themselves.
            collectFromNode(dir, "", dir, list, recursive);
        }

        return list;
    }

    protected String displayPathOf(Entry ne) {
        return pathOf(ne);
    }

    public void setFilter(ViewFilterOptions filterOptions,
                          HandlerSource filter) {
        // A null options argument is replaced by fresh defaults, so filterOptions is never null.
        this.filterOptions = filterOptions != null
            ? filterOptions : new ViewFilterOptions();
        this.filter = filter;
        // Clearing the cache makes the next ignore check ask the new source for its registry.
        cachedFilter = null;
    }

    //
    // Private
    //

    private void collectFromEntry(CvsDirectory dir,
                                 String path,
                                 CvsTreeNode filterNode,
                                 Collection result,
                                 boolean recursive) {
        // The root is stored with the empty path. Each child path joins the parent path, "/" and
        // the child name.
        pathsByNode.put(dir, path);
        for (Entry ne : (List<Entry>)dir.getItems()) {
            if (passesFilter(filterNode, ne)) {
                result.add(ne);
            } else {
                continue;
            }
        }
        // The root node stays the filterNode at every depth, so the virtual-directory test in
        // passesFilter always looks at where the walk started.
        if (recursive) {
            for (CvsDirectory child : (List<CvsDirectory>)dir.getChildren()) {
                collectFromEntry(child,
                           StringUtil.concatWithSeparator(path,
                                                       "/",
                                                       child.getName()),
                           filterNode,
                           result, true);
            }
        }
    }

    private void collectFromNode(CvsTreeNode node,
                                 String path,
                                 CvsTreeNode filterNode,
                                 Collection result,
                                 boolean recursive) {
        // getVirtualCvsDirectory is called for the root and for every child, so each node on this
        // path is expected to have one.
        pathsByNode.put(node.getVirtualCvsDirectory(), path);
        for (Entry ne : (List<Entry>)node.getFiles()) {
            if (passesFilter(filterNode, ne)) {
                result.add(ne);
            } else {
                continue;
            }
        }
        if (recursive) {
            for (CvsTreeNode child : (List<CvsTreeNode>)node.getChildren()) {
                collectFromNode(child,
                           StringUtil.concatWithSeparator(path,
                                                       "/",
                                                       child.getVirtualCvsDirectory().getName()),
                           filterNode,
                           result, true);
            }
        }
    }

    public boolean passesFilter(CvsTreeNode filterNode, Entry ne) {

        if (!matchesStatus(ne)) {
            return false;
        }

        // Once the status check passes, an entry is kept if change-set view is on or the walk
        // started at a virtual directory. Otherwise it is kept only when the handler registry
        // finds no handler for it.
        return filterOptions.getViewAssignedToChangeSet()
            || (filterNode.isVirtualCvsDirectory()
                || !isIgnoredByFilter(ne));
    }

    private boolean matchesStatus(Entry ne) {

        ChangeType4 status = ne.getStatus();
        // Statuses are matched against the ChangeType4 constants. UNVERSIONABLE shares the
        // ignored-files option with IGNORED, and every status not listed here passes.
        if (status == ChangeType4.UNCHANGED) {
            return filterOptions.getViewUnchangedFiles();
        } else if (status == ChangeType4.IGNORED) {
            return filterOptions.getViewIgnoredFiles();
        } else if (status == ChangeType4.NON_CVS) {
            return filterOptions.getViewNoneCVSFiles();
        } else if (status == ChangeType4.UNVERSIONABLE) {
            return filterOptions.getViewIgnoredFiles();
        } else if (status == ChangeType4.REMOTE_ONLY) {
            return filterOptions.getViewRemoteOnly();
        } else {
            return true;
        }
    }

    private boolean isIgnoredByFilter(Entry ne) {

        // The filter is built lazily once per setFilter call. If getRegistry returns null, the
        // build is retried on every check.
        if (cachedFilter == null && filter != null) {
            cachedFilter = filter.getRegistry();
        }
        if (cachedFilter == null) {
            return false;
        }
        return cachedFilter.findHandler(ne) != null;
    }

    @Override
    protected String formatValue(Object item)
    {
      // The item is cast to Entry, so any other item type throws ClassCastException.
      return displayPathOf((Entry) item);
    }
    
    @Override
    public List findItems(Object context, boolean arg)
    {
        // The context must be a CvsTreeNode, and the flag is passed on as the recursion flag.
        return collectFiles((CvsTreeNode)context, arg);
    }
    
    //////////////////////////
    // State

    private HandlerRegistry cachedFilter;
    private ViewFilterOptions filterOptions = new ViewFilterOptions();
    /**
     * The map is filled by each walk and emptied at the start of the next one.
     */
    private final Map pathsByNode = StrategyHashMap.newIdentityMap();
    private HandlerSource filter;

}
