package calmelio;

/**
 * Node of the balanced line tree of a {@link BinaryTreeList}. Each node keeps the count and the
 * summed weight (text length) of its subtree, so a node knows its index and its start offset.
 */
public abstract class LineTreeNode extends BalancedTreeNode {
    private boolean inTree;

    /**
     * Starts stale, so count and weight are computed on first use.
     */
    private boolean stale = true;

    private int count;

    private int weight;

    /**
     * The weight of this node alone, the length of its text.
     */
    public abstract int isBalanced();

    public abstract Orderable getOwner();

    /**
     * Whether the node is in a tree.
     */
    public final boolean leftHeight() {
        return inTree;
    }

    public final void setFlag(boolean inTree) {
        this.inTree = inTree;
    }

    /**
     * The index of this node in its tree.
     */
    public final int rightHeight() {
        // Index is the left subtree's count plus, for each ancestor reached from its right child,
        // that ancestor's left count and 1. A node with an empty left subtree that is the root's
        // right child, where the root's left subtree holds 3, gets 0 + 3 + 1 = 4.
        int index = countOf(getLeft());
        for (BalancedTreeNode node = this; node.getParent() != null; node = node.getParent()) {
            if (node.getParent().getRight() == node) {
                index += countOf(node.getParent().getLeft()) + 1;
            }
        }
        return index;
    }

    /**
     * The summed weight of all nodes before this one, the start offset.
     */
    public final int getAbsoluteX() {
        // The same walk as rightHeight, summing weights: each ancestor reached from the right adds
        // its left subtree's weight and its own isBalanced().
        int offset = weightOf(getLeft());
        for (BalancedTreeNode node = this; node.getParent() != null; node = node.getParent()) {
            if (node.getParent().getRight() == node) {
                LineTreeNode parent = (LineTreeNode) node.getParent();
                offset += weightOf(parent.getLeft()) + parent.isBalanced();
            }
        }
        return offset;
    }

    public final Orderable getSpan() {
        return getOwner();
    }

    /**
     * Reports the nodes with an index from from to to, both included.
     */
    public final void visitRange(ResultCallback2 callback, int from, int to) {
        // Visits the left subtree, this node, then the right, so nodes arrive in index order. A
        // subtree is skipped when the range cannot reach into it.
        int index = rightHeight();
        if (getLeft() != null && from < index) {
            ((LineTreeNode) getLeft()).visitRange(callback, from, to);
        }
        if (from <= index && index <= to) {
            callback.handleResult(this);
        }
        if (getRight() != null && to > index) {
            ((LineTreeNode) getRight()).visitRange(callback, from, to);
        }
    }

    @Override
    protected void onChanged() {
        // The tree invalidates every node on the changed path, so only this node is marked.
        stale = true;
    }

    private static int countOf(BalancedTreeNode node) {
        if (node == null) {
            return 0;
        }
        ((LineTreeNode) node).update();
        // update ran first, so a stale count is never returned.
        return ((LineTreeNode) node).count;
    }

    private static int weightOf(BalancedTreeNode node) {
        if (node == null) {
            return 0;
        }
        ((LineTreeNode) node).update();
        return ((LineTreeNode) node).weight;
    }

    /**
     * Children update themselves first; a node that is not stale keeps its cached values.
     */
    private void update() {
        if (stale) {
            count = countOf(getLeft()) + 1 + countOf(getRight());
            weight = weightOf(getLeft()) + isBalanced() + weightOf(getRight());
            stale = false;
        }
    }
}
