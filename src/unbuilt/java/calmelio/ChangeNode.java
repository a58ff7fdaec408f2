package calmelio;

import java.util.Iterator;
import java.util.List;

final class ChangeNode extends BaseNode {
    private ProcessState state;

    public static ChangeNode createRoot() {
        return new ChangeNode();
    }

    public static ChangeNode createChild(String path, ChangeNode parent) {
        return new ChangeNode(path, parent);
    }

    private ChangeNode() {
        super();

        // New nodes start dead until refreshState finds unresolved changes.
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
        add(new ChangeRecord(incoming, version, forced));
    }

    public void refreshState() {
        updateState(this);
    }

    /**
     * A node is alive if any descendant is alive or any own change is unresolved; children are
     * updated first, bottom-up.
     */
    private static void updateState(ChangeNode root) {
        ProcessState state = ProcessState.DEAD;

        for(ChangeNode node : (List<ChangeNode>) root.getChildren()) {
            updateState(node);

            if(node.state == ProcessState.ALIVE) {
                state = ProcessState.ALIVE;
            }
        }

        // Own changes are checked only when no child is alive.
        if(state == ProcessState.DEAD) {
            for(Iterator it = root.changes.iterator(); it.hasNext();) {
                ChangeRecord record = (ChangeRecord) it.next();

                if(!record.isResolved()) {
                    state = ProcessState.ALIVE;
                    break;
                }
            }
        }

        root.state = state;
    }

    @Override
    protected BaseNode getSelf() {
        return asChangeNode();
    }
}
