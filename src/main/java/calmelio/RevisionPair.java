package calmelio;

/**
 * The middle cell of a three-way view, linked to the cells of the two sides that it joins.
 */
public final class RevisionPair extends ResourceNode {
    /**
     * Null until the holders are set.
     */
    private TreeNodeHolder first;
    private TreeNodeHolder second;

    public RevisionPair(final OrderedNodeList resource,
            final ChangeType2 selection) {
        super(resource, selection);
    }

    public TreeNodeHolder getFirst() {
        return first;
    }

    public TreeNodeHolder getSecond() {
        return second;
    }

    /**
     * Both sides are set together; until this call both getters return null.
     */
    public void setHolders(final TreeNodeHolder first, final TreeNodeHolder second) {
        this.first = first;
        this.second = second;
    }
}
