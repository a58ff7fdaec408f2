package calmelio;

import java.util.Collection;

/**
 * Adapts an <code>ItemExecutor</code> to the <code>ValueSupplier2</code> interface.
 */
class ListingAdapter implements ValueSupplier2 {
    /**
     * Adapts an ItemExecutor so the nodes of its directory can be listed as values.
     */
    final ItemExecutor owner;

    // -------------------------------------------------------
    // constructor
    // -------------------------------------------------------

    ListingAdapter(ItemExecutor owner) {
        this.owner = owner;
    }

    // -------------------------------------------------------
    // implements ValueSupplier2
    // -------------------------------------------------------

    @Override
    public Collection get() {
        // Each call builds the list from the current tree.
        return TreeUtil.listNodes(this.owner.item);
    }
}
