/*
 * Searches from the owner's selected node, reading its selection and callback fields at call time.
 */
package calmelio;

import java.util.List;

class SearchDelegate implements Finder
{
    final TreeTablePanel owner;

    SearchDelegate(final TreeTablePanel treeTablePanel) {
        this.owner = treeTablePanel;
    }

    @Override
    public List find(final String s, final boolean useRegex) {
        // useRegex and the owner's callback are passed through unchanged.
        return this.owner.selectedNode.search(this.owner.selectedNodes, s, useRegex, this.owner.callback);
    }
}
