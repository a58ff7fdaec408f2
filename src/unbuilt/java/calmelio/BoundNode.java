package calmelio;

/**
 * An {@link ItemNode} bound to a {@link NodeContext}.
 */
public final class BoundNode extends SelectableNode {
    public static BoundNode create(ItemNode item, NodeContext reference, int e) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotNull(reference);
        // The root item cannot be bound; only non-root items are accepted.
        Preconditions.checkTrue(!item.isRoot());
        return new BoundNode(item, reference, e);
    }

    private BoundNode(ItemNode newItem, NodeContext newLoopContext, int staffLevel) {
        // The int is passed to SelectableNode unchanged.
        super(newItem, newLoopContext, staffLevel);
    }
}
