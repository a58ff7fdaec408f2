package calmelio;

/**
 * An {@link ItemNode} bound to a {@link NodeContext}.
 */
public final class BoundNode extends SelectableNode {
    public static BoundNode create(Tag2 item, RevisionNode2 reference, int e) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotNull(reference);
        // Branch tags become tree nodes; only plain tags are bound as items.
        Preconditions.checkTrue(!item.isPositive());
        return new BoundNode(item, reference, e);
    }

    private BoundNode(Tag2 newItem, RevisionNode2 newLoopContext, int staffLevel) {
        // The int is passed to SelectableNode unchanged.
        super(newItem, newLoopContext, staffLevel);
    }
}
