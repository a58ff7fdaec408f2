package calmelio;

/**
 * An item of a {@link WorkQueue}.
 */
interface WorkItem {
}
