package calmelio;

/** Compares an offset against the range covered by a node. */
final class OffsetComparator implements Selector {
    private final int offset;

    public OffsetComparator(int offset) {
        this.offset = offset;
    }

    @Override
    public int compare(BalancedTreeNode node) {
        int nodeOffset = ((LineTreeNode) node).getAbsoluteX();
        int nodeLength = ((LineTreeNode) node).isBalanced();
        // The node covers the half-open range from start to start plus length. Start 3 and length
        // 2 cover 3 and 4: offset 2 gives -1, offset 5 gives 1.
        return this.offset < nodeOffset ? -1 : (this.offset >= nodeOffset + nodeLength ? 1 : 0);
    }
}
