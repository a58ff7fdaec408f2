/*
 * Subclasses become nodes of a height-balanced binary search tree whose order is supplied at each
 * call by a Selector, which compares a wanted key with a node. insert, remove and find recurse
 * from the node they are called on; insert and remove return the new subtree root, which the
 * caller must keep, since rotations can move a different node to the top. Every link change goes
 * through setLeft or setRight, which also set the child's parent and mark heights stale, so
 * getHeight recomputes them on demand. onChanged lets a subclass react whenever a node is
 * relinked, and getLabel feeds the text drawing in renderTo.
 */
package calmelio;

import java.util.List;

/**
 * Node of a self-balancing (AVL) binary tree; heights are cached and recomputed lazily.
 */
public abstract class BalancedTreeNode {
    private BalancedTreeNode left;
    private BalancedTreeNode right;
    private BalancedTreeNode parent;
    /**
     * Cached subtree height: a leaf is 1, and -1 means stale, as set by invalidate.
     */
    private int height = 1;

    public BalancedTreeNode getParent() {
        return parent;
    }

    public BalancedTreeNode getLeft() {
        return left;
    }

    public BalancedTreeNode getRight() {
        return right;
    }

    public final int getHeight() {
        // A stale height is rebuilt from the children's heights, which recurse further down until
        // cached values are met.
        if (height == -1) {
            height = Math.max(leftHeight(), rightHeight()) + 1;
        }
        return height;
    }

    /**
     * A negative comparison searches left and a positive one right, giving null when that branch
     * runs out. On a match, a null direction returns this node; true keeps searching the right
     * subtree and false the left, so with duplicate keys true yields the last equal node in order
     * and false the first, falling back to this node when no further match is found.
     */
    public BalancedTreeNode find(Selector selector, Boolean direction) {
        int comparison = selector.compare(this);
        if (comparison < 0) {
            return left != null ? left.find(selector, direction) : null;
        }
        if (comparison > 0) {
            return right != null ? right.find(selector, direction) : null;
        }
        if (direction == null) {
            return this;
        }
        if (direction.booleanValue()) {
            BalancedTreeNode found = right != null ? right.find(selector, direction) : this;
            return found != null ? found : this;
        }
        BalancedTreeNode found = left != null ? left.find(selector, direction) : this;
        return found != null ? found : this;
    }

    public final BalancedTreeNode insert(BalancedTreeNode node, Selector selector) {
        // Equal keys go left (comparison <= 0), so duplicates are kept and a newly inserted equal
        // node sorts before the existing ones. The returned node is the subtree root after
        // rebalancing and must replace the caller's reference.
        if (selector.compare(this) <= 0) {
            if (left == null) {
                setLeft(this, node);
            } else {
                setLeft(this, left.insert(node, selector));
            }
        } else if (right == null) {
            setRight(this, node);
        } else {
            setRight(this, right.insert(node, selector));
        }
        invalidate(this);
        return rebalance();
    }

    /**
     * The first node the selector matches is cut out and stored in the holder; when nothing
     * matches, the holder is left as it was and no node is removed. The result is null once the
     * last node of a subtree is removed.
     */
    public final BalancedTreeNode remove(Selector selector, Holder holder) {
        int comparison = selector.compare(this);
        BalancedTreeNode balancedTreeNode;
        if (comparison < 0) {
            if (this.left != null) {
                setLeft(this, this.left.remove(selector, holder));
            }
            balancedTreeNode = this;
        } else if (comparison > 0) {
            if (right != null) {
                setRight(this, right.remove(selector, holder));
            }
            balancedTreeNode = this;
        } else {
            holder.setValue(this);
            balancedTreeNode = removeNode(this);
        }
        // An emptied subtree has nothing left to rebalance.
        if (balancedTreeNode == null) {
            return balancedTreeNode;
        }
        invalidate(balancedTreeNode);
        setParent(balancedTreeNode, parent);
        return balancedTreeNode.rebalance();
    }

    /**
     * Appends the nodes in ascending selector order, left subtree first.
     */
    public final void collectInOrder(List list) {
        if (left != null) {
            left.collectInOrder(list);
        }
        list.add(this);
        if (right != null) {
            right.collectInOrder(list);
        }
    }

    /**
     * Draws one node per text row, where row is the depth and from..to is the column range; the
     * children split that range at its midpoint. The label is centred by padding with (to + from -
     * length) / 2, e.g. range 0 to 20 and a two-character label give 9. Only one missing row
     * buffer is created per call, so rows must be reached depth by depth from the root.
     */
    public final void renderTo(List lines, int row, int from, int to, boolean rightmost) {
        if (lines.size() <= row) {
            lines.add(new StringBuffer());
        }
        StringBuffer stringBuffer = (StringBuffer) lines.get(row);
        String label = getLabel();
        StringUtil.padBuffer(stringBuffer, ((to + from) - label.length()) / 2, ' ');
        stringBuffer.append(label);
        if (left != null) {
            left.renderTo(lines, row + 1, from, (from + to) / 2, false);
        }
        if (right != null) {
            right.renderTo(lines, row + 1, (from + to) / 2, to, rightmost);
        }
    }

    protected void onChanged() {
    }

    protected String getLabel() {
        return toString();
    }

    /**
     * Picks the rotation from the taller side: a left-heavy node whose left child does not lean
     * right needs one right rotation, while a left child that leans right is first rotated left;
     * the right side mirrors this. E.g. inserting 3, 2, 1 makes 3 left-heavy with 2 leaning left,
     * so rotateRight lifts 2 to the top. Both the old and the new top are then asserted to be
     * balanced.
     */
    private BalancedTreeNode rebalance() {
        BalancedTreeNode balanced;
        if (isBalanced()) {
            return this;
        }
        if (leftHeight() > rightHeight()) {
            if (left.leftHeight() >= left.rightHeight()) {
                balanced = rotateRight(this);
            } else {
                balanced = rotateLeftRight(this);
            }
        } else if (right.rightHeight() >= right.leftHeight()) {
            balanced = rotateLeft(this);
        } else {
            balanced = rotateRightLeft(this);
        }
        Preconditions.checkTrue(isBalanced());
        Preconditions.checkTrue(balanced.isBalanced());
        return balanced;
    }

    private boolean isBalanced() {
        return Math.abs(leftHeight() - Math.abs(rightHeight())) <= 1;
    }

    private int leftHeight() {
        return left != null ? left.getHeight() : 0;
    }

    private int rightHeight() {
        return right != null ? right.getHeight() : 0;
    }

    /**
     * Marks the height stale and fires onChanged; ancestors are not touched here, so each
     * recursion level invalidates itself on the way back up.
     */
    private static void invalidate(BalancedTreeNode node) {
        if (node != null) {
            node.height = -1;
            node.onChanged();
        }
    }

    /**
     * Lifts the left child above node; the child's right subtree becomes node's left subtree, so
     * the in-order sequence is unchanged. The returned pivot is the new subtree root.
     */
    private static BalancedTreeNode rotateRight(BalancedTreeNode node) {
        Preconditions.checkNotNull(node);
        Preconditions.checkNotNull(node.left);
        BalancedTreeNode pivot = node.left;
        BalancedTreeNode inner = node.left.right;
        setParent(pivot, node.parent);
        setRight(pivot, node);
        setLeft(node, inner);
        return pivot;
    }

    private static BalancedTreeNode rotateLeft(BalancedTreeNode node) {
        Preconditions.checkNotNull(node);
        Preconditions.checkNotNull(node.right);
        BalancedTreeNode pivot = node.right;
        BalancedTreeNode inner = node.right.left;
        setParent(pivot, node.parent);
        setLeft(pivot, node);
        setRight(node, inner);
        return pivot;
    }

    private static BalancedTreeNode rotateLeftRight(BalancedTreeNode node) {
        Preconditions.checkNotNull(node);
        Preconditions.checkNotNull(node.left);
        setLeft(node, rotateLeft(node.left));
        return rotateRight(node);
    }

    private static BalancedTreeNode rotateRightLeft(BalancedTreeNode node) {
        Preconditions.checkNotNull(node);
        Preconditions.checkNotNull(node.right);
        setRight(node, rotateRight(node.right));
        return rotateLeft(node);
    }

    /**
     * Returns the subtree that takes node's place. With two children, the rightmost node of the
     * left subtree, the nearest smaller key, moves up; when the left child has no right child,
     * that left child itself moves up. The finally block clears all of node's links on every path,
     * so the removed node keeps no references into the tree.
     */
    private static BalancedTreeNode removeNode(BalancedTreeNode node) {
        try {
            if (node.left == null) {
                return node.right;
            }
            if (node.right == null) {
                return node.left;
            }
            if (node.left.right == null) {
                setRight(node.left, node.right);
                return node.left;
            }
            BalancedTreeNode minNode = minNode(node.left);
            setLeft(minNode, removeMin(node.left));
            setRight(minNode, node.right);
            return minNode.rebalance();
        } finally {
            node.left = null;
            node.right = null;
            node.parent = null;
        }
    }

    /**
     * Follows right links, so it returns the largest node of the given subtree.
     */
    private static BalancedTreeNode minNode(BalancedTreeNode node) {
        if (node.right == null) {
            return node;
        }
        return minNode(node.right);
    }

    /**
     * Unlinks that rightmost node by hoisting its left subtree into its place, rebalancing each
     * level on the way back.
     */
    private static BalancedTreeNode removeMin(BalancedTreeNode node) {
        Preconditions.checkNotNull(node.right);
        if (node.right.right == null) {
            setRight(node, node.right.left);
        } else {
            setRight(node, removeMin(node.right));
        }
        return node.rebalance();
    }

    /**
     * Every link change passes through here so that parent pointers and stale heights stay
     * consistent.
     */
    private static void setLeft(BalancedTreeNode node, BalancedTreeNode child) {
        node.left = child;
        invalidate(node);
        if (child != null) {
            child.parent = node;
            invalidate(child);
        }
    }

    private static void setRight(BalancedTreeNode node, BalancedTreeNode child) {
        node.right = child;
        invalidate(node);
        if (child != null) {
            child.parent = node;
            invalidate(child);
        }
    }

    private static void setParent(BalancedTreeNode node, BalancedTreeNode parent) {
        node.parent = parent;
    }
}
