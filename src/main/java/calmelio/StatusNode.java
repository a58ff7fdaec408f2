package calmelio;

import java.util.Iterator;

/**
 * Directory node of a tag comparison: holds one item per file found in either tag, with the
 * revision of the first tag as primary and that of the second tag as secondary name.
 */
public final class StatusNode extends PathNode2 {

    /** The root node. */
    public StatusNode() {
        super();
    }

    /** A child node, added to its parent. */
    public StatusNode(String name, StatusNode parent) {
        super(name, parent);
        // The child adds itself to its parent, so callers must not add it again.
        parent.children.add(this);
    }

    @Override
    protected PathNode2 getOwnerNode() {
        return this;
    }

    /** The working directory the files of this node are compared in. */
    public void addDirectory(CvsDirectory directory) {
        setContext(directory);
    }

    /** Records a file with its revision in each tag; one of them may be null. */
    public void addFinding(RepositoryPath file, String firstRevision, String secondRevision) {
        addItem(new NamedKeyNode(file, firstRevision, secondRevision));
    }

    /**
     * Drops every child node that neither holds items nor keeps a child after its own pruning.
     */
    public void prune() {
        // Children are pruned before they are tested, so a chain of empty directories goes in one
        // call. The node itself is never removed.
        for (Iterator it = children.iterator(); it.hasNext();) {
            StatusNode child = (StatusNode) it.next();
            child.prune();
            if (!child.hasItems() && child.getChildren().isEmpty()) {
                // Removing through the iterator keeps the loop over the children valid.
                it.remove();
            }
        }
    }

    /** Orders the children and items by name for display. */
    public void refresh() {
        sortRecursively();
    }

    /** Takes over the state of a newer comparison, keeping this node's instances where both have one. */
    public void updateStatus(StatusNode newer) {
        mergeFrom(newer);
    }
}
