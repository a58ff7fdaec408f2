package calmelio;

/**
 * Orders tree nodes by comparing the fixed order value with each node's span size.
 */
final class SortComparator implements Selector {
    private final Orderable orderable;

    public SortComparator(Orderable orderable) {
        this.orderable = orderable;
    }

    @Override
    public int keyOf(BalancedTreeNode node0) {
        TreeNode2 node = (TreeNode2) node0;
        // The order value is the first argument, so the sign is relative to the target, not the
        // node.
        return Comparisons.compareLong(this.orderable.getOrder(), node.getSpan().size());
    }
}
