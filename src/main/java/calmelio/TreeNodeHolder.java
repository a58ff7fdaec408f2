/*
 * Resource node that also carries one mutable RevisionPair, which stays null until setNode is
 * called.
 */
package calmelio;

public final class TreeNodeHolder extends ResourceNode {
    private RevisionPair node;

    public TreeNodeHolder(final OrderedNodeList resource,
            final ChangeType2 selection) {
        super(resource, selection);
    }

    public RevisionPair getNode() {
        return node;
    }

    public void setNode(final RevisionPair node) {
        this.node = node;
    }
}
