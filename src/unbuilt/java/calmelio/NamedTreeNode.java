/*
 * Tree node whose name comes from a NodeModel and whose children are given at construction. Every
 * list element must be a NamedTreeNode, or the cast throws; toString shows the name followed by
 * the child count.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

class NamedTreeNode extends TreeNodeBase {
    private final NodeModel model;

    public NamedTreeNode(NodeModel model, List list) {
        Preconditions.checkNotNull(model);

        this.model = model;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            NamedTreeNode child = (NamedTreeNode) iterator.next();
            addChild(child);
        }
    }

    public String getName() {
        return model.getName();
    }

    @Override
    public String toString() {
        return getName() + " " + getChildCount() + "childs";
    }

    public NodeModel getModel() {
        return model;
    }
}
