/*
 * Tree model over TreeNodeBase nodes whose root can be replaced. The navigation methods give empty
 * answers for objects that are not TreeNodeBase. Reads and writes of the root are synchronized on
 * this model. setRootNode must run on the event dispatch thread and fires a structure change for
 * the new root.
 */
package calmelio;

public class RootedTreeModel extends BaseTreeModel {
    private TreeNodeBase root;
    private AutoscrollTree selectionModel;

    public RootedTreeModel() {
        this(new TreeNodeBase());
    }

    public RootedTreeModel(TreeNodeBase treeNodeBase) {
        this.root = Preconditions.checkNotNull(treeNodeBase);
    }

    @Override
    public Object getChild(Object obj, int i) {
        // A parent that is not a TreeNodeBase has no children: this returns null, getChildCount
        // returns 0 and getIndexOfChild returns -1.
        if (!(obj instanceof TreeNodeBase)) {
            return null;
        }
        return ((TreeNodeBase) obj).getChildAt(i);
    }

    @Override
    public int getChildCount(Object obj) {
        if (!(obj instanceof TreeNodeBase)) {
            return 0;
        }
        return ((TreeNodeBase) obj).getChildCount();
    }

    @Override
    public int getIndexOfChild(Object obj, Object obj2) {
        if (!(obj instanceof TreeNodeBase)) {
            return -1;
        }
        // The child is cast without a check, so a child that is not a TreeNodeBase throws
        // ClassCastException.
        return ((TreeNodeBase) obj).getIndex((TreeNodeBase) obj2);
    }

    @Override
    public synchronized Object getRoot() {
        return this.root;
    }

    @Override
    public boolean isLeaf(Object obj) {
        // A node with zero children is a leaf, and so is any object that is not a TreeNodeBase,
        // because its count is 0.
        return getChildCount(obj) == 0;
    }

    public final synchronized TreeNodeBase getRootNode() {
        return this.root;
    }

    public final void setRootNode(TreeNodeBase treeNodeBase) {
        // Setting the same node returns without firing. The event is fired after the lock is
        // released, so listeners do not run while it is held.
        EdtUtils.assertEdt();
        synchronized (this) {
            if (this.root == treeNodeBase) {
                return;
            }
            this.root = treeNodeBase;
        }
        fireTreeStructureChanged(treeNodeBase.getPath());
    }

    /**
     * Returns whatever a subclass stored through setSelectionModel, which may be null.
     */
    public final AutoscrollTree getSelectionModel() {
        return this.selectionModel;
    }

    protected void setSelectionModel(AutoscrollTree autoscrollTree) {
        this.selectionModel = autoscrollTree;
    }
}
