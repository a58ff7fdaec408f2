/*
 * Selector whose compare returns 1 for every node and ignores the node.
 */
package calmelio;

class ConstantRankRule implements Selector {

    public int compare(BalancedTreeNode obj) {
        return 1;
    }
}
