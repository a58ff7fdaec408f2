/*
 * Keeps a list of items for the selected tree node and filters it by a typed condition. Each
 * selection change calls refresh, which gathers the node's modified items and alternatives
 * according to three flags, optionally from all descendants. refresh then stores the list and
 * tells the filter pane to update. filter matches item labels against the compiled condition.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Filter field controller that works on top of a standard
 * {@link FileIconProvider} suporting simple files and directories.
 *
 */
final class FilterController implements TreeSelectionListener
{
    public FilterController(final RootedTreeModel model,
                            final SelectableItemList itemList,
                            final FileIconProvider icons)
    {
        this.model = model;
        this.iconProvider = icons;

        model.getSelectionModel().addTreeSelectionListener(this);

        this.filterPane = FilteredListPane.create(new DelegatingFileLister(this), itemList, "Filter");
    }

    @Override
    public void valueChanged(final TreeSelectionEvent event)
    {
        refresh();
    }

    /**
     * The three flags only take effect on the next refresh; setting a flag does not rebuild the
     * list.
     */
    public void setIncludeAlternatives(final boolean include)
    {
        includeAlternatives = include;
    }

    public void setIncludeModified(final boolean include)
    {
        includeModified = include;
    }

    public void setRecursive(final boolean recursive)
    {
        this.recursive = recursive;
    }

    public void refresh()
    {
        final TreeNodeBase node =
            TreeSelections.getSingleSelection(model.getSelectionModel());

        // When the selected node is null or not a NamedTreeNode, the list is cleared rather than
        // keeping the previous items.
        if (!(node instanceof NamedTreeNode)) {
            setItems(Collections.<ItemListSource>emptyList());

            return;
        }

        final ItemListSource model = ((NamedTreeNode) node).getModel();
        final ArrayList list = new ArrayList();

        collect(model, list, includeModified, includeAlternatives, recursive);
        setItems(list);
    }

    public JComponent getComponent()
    {
        return filterPane.getFieldView();
    }

    private void setItems(final List files)
    {
        this.items = files;

        /* Propagate any filter change. */
        filterPane.toggleSelection();
    }

    final List filter(final String condition, final boolean ignoreCase)
    {
        // Before the first refresh, items is null and every condition yields an empty list.
        if (items == null)
            return Collections.emptyList();

        final StringSource source =
            SourceFactory.createSource(ignoreCase, false, false);
        // A null matcher means the condition filters nothing, so a read-only view of the whole
        // list is returned. Otherwise a new list holds the matches in their original order.
        final PatternMatcher matcher = source.compile(condition);

        /* Nothing to filter, use the complete set to avoid copying. */
        if (matcher == null)
            return Collections.unmodifiableList(items);
        else {
            final List matching = new ArrayList(items.size());

            for (final Iterator it = items.iterator(); it.hasNext(); ) {
                final LabeledItem item = (LabeledItem) it.next();

                if (matcher.matches(item.getLabel()))
                    matching.add(item);
            }

            return matching;
        }
    }

    private void collect(final ItemListSource model,
                         final List collecting,
                         final boolean addModified,
                         final boolean addImages,
                         final boolean addSubDirs)
    {
        final List children = model.getItems();

        // Items are added per node in this order: modified children, then alternatives, then the
        // same for each child, depth first. With both include flags off, the result stays empty
        // even when recursing.
        if (addModified) {
            for (final Iterator it = children.iterator(); it.hasNext(); ) {
                final ItemListSource child = (ItemListSource) it.next();

                if (iconProvider.isModified(child))
                    collecting.add(child);
            }
        }

        if (addImages)
            collecting.addAll(model.getAlternatives());

        if (!addSubDirs)
            return;

        // The recursion visits every child, not only modified ones, and has no depth limit.
        for (final Iterator it = children.iterator(); it.hasNext(); ) {
            final ItemListSource child = (ItemListSource) it.next();

            collect(child, collecting, addModified, addImages, addSubDirs);
        }
    }

    private final RootedTreeModel model;
    private final FileIconProvider iconProvider;
    private final FilteredListPane filterPane;
    private boolean includeAlternatives;
    private boolean includeModified;
    private boolean recursive;
    /**
     * Null until the first call to setItems.
     */
    private List items;
}
