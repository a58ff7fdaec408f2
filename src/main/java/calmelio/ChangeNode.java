/*
 * Builds a tree of path nodes that carry change records and derives an ALIVE or DEAD state for
 * each node. A child adds itself to its parent's children when constructed, addChange attaches a
 * record to a node, refreshState recomputes states bottom-up over the whole subtree, and
 * removeUnused drops empty nodes after pruning below them. getState only returns the value from
 * the last refreshState, so call that after adding changes.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

final class ChangeNode extends PathNode2 {
    private ProcessState state;

    public static ChangeNode createRoot() {
        return new ChangeNode();
    }

    public static ChangeNode createChild(String path, ChangeNode parent) {
        return new ChangeNode(path, parent);
    }

    private ChangeNode() {
        super();

        this.state = ProcessState.DEAD;
    }

    private ChangeNode(String path, ChangeNode parent) {
        super(path, parent);

        this.state = ProcessState.DEAD;

        // register node with its parent
        parent.children.add(this);
    }

    protected ChangeNode asChangeNode() {
        return this;
    }

    public ProcessState getState() {
        return state;
    }

    public void addChange(RepositoryPath incoming, String version, boolean forced) {
        addItem(new LabeledFlagNode(incoming, version, forced));
    }

    public void refreshState() {
        updateState(this);
    }

    /**
     * A node becomes ALIVE if any child is ALIVE or, failing that, if any of its own records is
     * unflagged; e.g. records flagged, flagged, unflagged give ALIVE, and a node with no records
     * and no children stays DEAD.
     */
    private static void updateState(ChangeNode root) {
        ProcessState state = ProcessState.DEAD;

        for(ChangeNode node : (List<ChangeNode>) root.getChildren()) {
            // Every child is recursed into even after an ALIVE one is found, so all descendant
            // states are refreshed.
            updateState(node);

            if(node.state == ProcessState.ALIVE) {
                state = ProcessState.ALIVE;
            }
        }

        if(state == ProcessState.DEAD) {
            for(Iterator it = root.items.iterator(); it.hasNext();) {
                LabeledFlagNode record = (LabeledFlagNode) it.next();

                if(!record.isFlagged()) {
                    state = ProcessState.ALIVE;
                    break;
                }
            }
        }

        root.state = state;
    }

    /**
     * Drops every child node that neither holds changes nor keeps a child after its own pruning.
     */
    public void removeUnused() {
        for(Iterator it = children.iterator(); it.hasNext();) {
            ChangeNode child = (ChangeNode) it.next();
            child.removeUnused();
            if(!child.hasItems() && child.getChildren().isEmpty()) {
                it.remove();
            }
        }
    }

    @Override
    protected PathNode2 getOwnerNode() {
        return asChangeNode();
    }
}
