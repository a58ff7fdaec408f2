package calmelio;

import java.util.Collection;

/**
 * Adapts a <code>TreeOwner</code> to the <code>ValueSupplier2</code> interface.
 */
class ListingAdapter implements ValueSupplier2 {
    /**
     * Adapts a TreeOwner so its tree's nodes can be listed as values.
     */
    final TreeOwner owner;

    // -------------------------------------------------------
    // constructor
    // -------------------------------------------------------

    ListingAdapter(TreeOwner owner) {
        this.owner = owner;
    }

    // -------------------------------------------------------
    // implements ValueSupplier2
    // -------------------------------------------------------

    @Override
    public Collection get() {
        // Each call builds the list from the current tree.
        return TreeUtil.listNodes(this.owner.tree);
    }
}
