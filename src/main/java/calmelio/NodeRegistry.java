/*
 * Keeps the view objects for a tree of pages and their items, plus an ordered selection. rebuild
 * walks from the root page, making a GraphNode per page and a NodeView per item, and recurses only
 * into child pages the filter matches. Each selection change notifies every listener with the
 * selection and its last node. findAt maps a point back to the node under it.
 */
package calmelio;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NodeRegistry {

	/**
	 * Keyed by SortableItem; filled only by rebuild.
	 */
	private final Map nodeViews = new HashMap();
    /**
     * Keyed by TreeNodeWrapper page; filled only by rebuild.
     */
    private final Map pageViews = new HashMap();
    /**
     * Insertion order counts: the last element is passed to listeners as the latest node.
     */
    private final List selection = new ArrayList();
    private final List listeners = new ArrayList();
    private final NodeRenderer renderer;
    private final boolean allowPages;
    private final FileMatcher filter;
    private TreeNodeWrapper root;

    public NodeRegistry(NodeRenderer renderer, FileMatcher filter, boolean allowPages) {
        this.renderer = Preconditions.checkNotNull(renderer);
        this.filter = Preconditions.checkNotNull(filter);
        this.allowPages = allowPages;
    }

    public Collection getNodeViews() {
        return this.nodeViews.values();
    }

    public Collection getPageViews() {
        return this.pageViews.values();
    }

    public void select(ModelHolder node) {
        // Each removal notifies on its own, so replacing a two-node selection fires two
        // notifications plus one for the add.
        this.clearSelection();
        if (node != null) {
            this.addToSelection(node);
        }
    }

    public void setRoot(TreeNodeWrapper root) {
        // The selection is cleared without telling listeners, and the views stay as they were
        // until rebuild.
        this.root = root;
        this.selection.clear();
    }

    public List getSelection() {
        return Collections.unmodifiableList(this.selection);
    }

    public boolean rebuild() {
        // Without a root, both maps are left untouched and false is returned.
        if (this.root == null) {
            return false;
        }
        this.nodeViews.clear();
        this.pageViews.clear();
        this.buildViews(this.root);
        return true;
    }

    public NodeView getNodeView(SortableItem item) {
        return (NodeView) this.nodeViews.get(item);
    }

    public GraphNode getPageView(TreeNodeWrapper page) {
        return (GraphNode) this.pageViews.get(page);
    }

    public void addListener(DiffSink listener) {
        this.listeners.add(listener);
    }

    public void addToSelection(ModelHolder node) {
        Preconditions.checkNotNull(node);
        // A duplicate, or a page when pages are not allowed, is ignored without a notification.
        if (this.getSelection().contains(node)) {
            return;
        }
        if (!this.allowPages && (node instanceof TreeNodeWrapper)) {
            return;
        }
        this.selection.add(node);
        this.notifyListeners();
    }

    public void toggleSelection(ModelHolder node) {
        if (this.getSelection().contains(node)) {
            this.removeFromSelection(node);
        } else {
            this.addToSelection(node);
        }
    }

    public void clearSelection() {
        // Iterates a copy because removeFromSelection shrinks the live list.
        for (ModelHolder node : new ArrayList<ModelHolder>(this.selection)) {
            this.removeFromSelection(node);
        }
    }

    public ModelHolder findAt(int x, int y) {
        // Items are tested before pages, so an item inside a page's area wins; ties among items
        // follow HashMap order.
        for (NodeView view : (Collection<NodeView>)this.getNodeViews()) {
            if (!view.getBounds().contains(x, y)) continue;
            return view.getNode();
        }
        for (GraphNode view : (Collection<GraphNode>)this.getPageViews()) {
            // A page's hit area spans its total width and height from its x and y.
            Rectangle r = new Rectangle(view.getX(), view.getY(), view.getTotalWidth(), view.getTotalHeight());
            if (r.contains(x, y)) {
                return view.getRevision();
            }
        }
        return null;
    }

    private void removeFromSelection(ModelHolder node) {
        Preconditions.checkNotNull(node);
        // The node must be selected already.
        Preconditions.checkTrue(this.getSelection().contains(node));
        this.selection.remove(node);
        this.notifyListeners();
    }

    private void notifyListeners() {
        // An empty selection passes null; for [a, b] listeners get b. Listeners get the internal
        // list, not the read-only view.
        ModelHolder lastNode = this.selection.size() > 0 ? (ModelHolder) this.selection.get(this.selection.size() - 1) : null;
        for (DiffSink listener : (List<DiffSink>)this.listeners) {
            listener.onChanges(this.selection, lastNode);
        }
    }

    private void buildViews(TreeNodeWrapper page) {
        GraphNode pageView = new GraphNode(page, this, this.renderer);
        this.pageViews.put(page, pageView);
        // The page passed in is always built; only its child pages go through the filter.
        for (SortableItem item = page.getFirstItem(); item != null; item = item.getNextSibling()) {
            NodeView node = new NodeView(item, this, this.renderer);
            this.nodeViews.put(item, node);
            for (TreeNodeWrapper child : (List<TreeNodeWrapper>)item.getChildren()) {
                if (!this.filter.matches(child)) continue;
                this.buildViews(child);
            }
        }
    }
}
