/*
 * Tracks what is selected in a diagram panel and tells listeners when that changes. It registers
 * itself as the panel's DiffSink when built and receives the selected items in onChanges. There
 * they are sorted into merged items (tree nodes whose label has a name), added items (SortableItem
 * instances) and a pending flag for tree nodes with neither a name nor node info, and then a
 * change is fired. The getSingle methods return an item only when the whole selection is exactly
 * one item of their kind.
 */
package calmelio;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class SelectionState extends ListenerSupport implements DiffSink {
    private final Set addedItems = new HashSet();
    private final Set mergedItems = new HashSet();
    private final Controller context;
    private final CvsTarget callback;
    private final boolean binary;
    private boolean pending;

    public SelectionState(RepositoryFile file, Controller context, DiagramPanel panel, CvsTarget callback) {
        super();
        Preconditions.checkNotNull(file);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(panel);
        Preconditions.checkNotNull(callback);
        this.context = context;
        this.callback = callback;
        // isLocal returns this flag, which is true only for files whose attributes are BINARY.
        this.binary = file.getAttributes() == KeywordMode2.BINARY;
        panel.setFilter((DiffSink)this);
        this.reset();
    }

    @Override
    public void onChanges(List items, ModelHolder current) {
        // Each call replaces the previous selection state instead of adding to it; items of any
        // other type are ignored.
        this.mergedItems.clear();
        this.addedItems.clear();
        this.pending = false;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            ModelHolder item = (ModelHolder)iterator.next();
            if (item instanceof TreeNodeWrapper) {
                TreeNodeWrapper node = (TreeNodeWrapper)item;
                // Every tree node's value is cast to RevisionLabel, so a node holding another
                // value throws ClassCastException.
                if (((RevisionLabel)node.getValue()).getName() != null) {
                    this.mergedItems.add(node);
                } else if (node.getNodeInfo() == null) {
                    this.pending = true;
                }
            } else if (item instanceof SortableItem) {
                SortableItem sortableItem = (SortableItem)item;
                this.addedItems.add(sortableItem);
            }
        }

        this.fireChanged();
    }

    /**
     * The parameter is inverted, so passing true disables.
     */
    public void setEnabledState(boolean disabled) {
        this.setEnabled(!disabled);
    }

    public boolean isLocal() {
        return this.binary;
    }

    public CvsTarget getCallback() {
        return this.callback;
    }

    /**
     * One SortableItem and nothing else returns that item; two added items, any merged item or a
     * pending node give null.
     */
    public SortableItem getSingleAddedItem() {
        if (this.mergedItems.size() <= 0 && !this.pending) {
            return this.addedItems.size() == 1 ? (SortableItem)this.addedItems.iterator().next() : null;
        } else {
            return null;
        }
    }

    /**
     * Returns the field's own set, which the next onChanges or reset empties.
     */
    public Set getAddedItems() {
        return this.addedItems;
    }

    public boolean hasPending() {
        return this.pending;
    }

    /**
     * Mirrors getSingleAddedItem: any added item or a pending node gives null, and exactly one
     * merged item is returned.
     */
    public TreeNodeWrapper getSingleMergedItem() {
        if (this.addedItems.size() > 0) {
            return null;
        } else {
            return this.mergedItems.size() == 1 && !this.pending ? (TreeNodeWrapper)this.mergedItems.iterator().next() : null;
        }
    }

    public Set getMergedItems() {
        return this.mergedItems;
    }

    public FileCallback getStatus() {
        return ParentDirectoryListener.create(this.context);
    }

    /**
     * Called from the constructor, so a new instance starts enabled with empty sets and nothing pending.
     */
    public void reset() {
        this.mergedItems.clear();
        this.addedItems.clear();
        this.pending = false;
        this.setEnabled(true);
    }
}
