package calmelio;

/**
 * An item stored under a path node: it describes one repository path and belongs to the node
 * that last added it, whose working directory it works in. As a table row its value is that
 * node, which the "Relative Directory" column (RelativePathTree) shows the path of.
 */
public abstract class DescribedItem implements ViewListener {

    private final RepositoryPath descriptor;
    private PathNode2 session;

    protected DescribedItem(RepositoryPath descriptor) {
        Preconditions.checkNotNull(descriptor);
        this.descriptor = descriptor;
    }

    public final RepositoryPath getDescriptor() {
        return descriptor;
    }

    /**
     * The working directory of the owning node, or null while the item belongs to none.
     */
    public final CvsDirectory getRevision() {
        return session != null ? session.getContext() : null;
    }

    @Override
    public String getLabel() {
        return descriptor.getName();
    }

    @Override
    public Object getValue() {
        // The value is the owning node, not the descriptor. It is null while no node owns the
        // item.
        return session;
    }

    /**
     * Package-private: only code in this package reassigns the owner, and a later add replaces the
     * earlier one.
     */
    final void setSession(PathNode2 session) {
        this.session = session;
    }
}
