package calmelio;

/**
 * Marks the rows of the tag browser that stand for a tag below a branch node.
 */
interface ExpandableNode {
}
