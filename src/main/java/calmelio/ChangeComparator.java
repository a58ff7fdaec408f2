/*
 * Orders nodes by their change kind, using StatusOrderComparator for sorting and the kind's label
 * as the key and displayed value.
 */
package calmelio;

final class ChangeComparator extends RevisionComparatorBase {

    public ChangeComparator() {
        super("Change");
    }

    protected String keyOf(NodeWrapper item) {
        return item.getNode().getKind().getLabel();
    }

    public int compareChangeSets(NodeWrapper leftNode, NodeWrapper rightNode, boolean ascending) {
        final ChangeType leftChange = leftNode.getNode().getKind();
        final ChangeType rightChange = rightNode.getNode().getKind();
        // The ascending flag flips the sign: with ascending true the StatusOrderComparator result
        // is negated, so -1 becomes 1 and the order is reversed.
        return StatusOrderComparator.INSTANCE.compare(leftChange, rightChange)
                * (ascending ? -1 : 1);
    }

    protected String formatValue(Object value) {
        return keyOf((NodeWrapper) value);
    }

    public int compare(Object leftNode, Object rightNode, boolean ascending) {
        return compareChangeSets((NodeWrapper) leftNode, (NodeWrapper) rightNode, ascending);
    }

}
