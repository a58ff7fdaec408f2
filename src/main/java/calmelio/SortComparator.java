/*
 * Compares, as longs, the fixed orderable's order against a line tree node's span order, casting
 * the node to LineTreeNode.
 */
package calmelio;

final class SortComparator implements Selector {
    private final Orderable orderable;

    public SortComparator(Orderable orderable) {
        this.orderable = orderable;
    }

    @Override
    public int compare(BalancedTreeNode node0) {
        LineTreeNode node = (LineTreeNode) node0;
        return Comparisons.compareLong(this.orderable.getOrder(), node.getSpan().getOrder());
    }
}
