package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 * Keeps the visible root of a directory tree expanded: collapsing it would hide every directory.
 * It holds no state, so one instance serves every tree.
 */
final class ExpandGuard implements TreeWillExpandListener {
    static final ExpandGuard INSTANCE = new ExpandGuard();

    private ExpandGuard() {
    }

    /**
     * Expansion is never vetoed.
     */
    @Override
    public void treeWillExpand(TreeExpansionEvent event) {
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
        // A path count of 1 is the root itself; deeper nodes collapse freely. Throwing is how the
        // veto is expressed.
        if (event.getPath().getPathCount() == 1) {
            throw new ExpandVetoException(event);
        }
    }
}
