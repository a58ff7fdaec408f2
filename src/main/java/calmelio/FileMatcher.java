package calmelio;

/**
 * Decides which branch boxes the revision graph shows.
 */
interface FileMatcher {
    /**
     * true keeps the item's branch box in the graph.
     */
    boolean matches(TreeNodeWrapper item);
}
