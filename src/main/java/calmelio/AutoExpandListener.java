package calmelio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * When the user expands a node, goes on expanding below it as long as a node has a single child.
 */
class AutoExpandListener implements TreeExpansionListener {
    final AutoscrollTree owner;

    AutoExpandListener(AutoscrollTree owner) {
        this.owner = owner;
    }

    @Override
    public void treeExpanded(TreeExpansionEvent event) {
        owner.expandRecursively(event.getPath(), false);
    }

    /**
     * Collapsing needs nothing extra; only expansions lead to further expansion.
     */
    @Override
    public void treeCollapsed(TreeExpansionEvent event) {
    }
}
