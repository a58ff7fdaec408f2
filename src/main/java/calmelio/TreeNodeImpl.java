/*
 * Tree node on BaseDescriptor holding child TreeNodeImpl nodes and CheckedSession items in two
 * lists. The add methods reject null, and the getters return the live lists, so callers can change
 * them directly.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

final class TreeNodeImpl extends BaseDescriptor implements NodeContainer {

    private final List childNodes = new ArrayList();
    private final List items = new ArrayList();

    public TreeNodeImpl(Tag2 type, TreeNodeImpl parent, int id, boolean flag) {
        super(type, parent, id, flag);
    }

    @Override
    public List getChildNodes() {
        return this.childNodes;
    }

    @Override
    public List getItems() {
        return this.items;
    }

    public void addChildNode(TreeNodeImpl node) {
        Checks.checkNotNull(node);
        this.childNodes.add(node);
    }

    public void addItem(CheckedSession item) {
        Checks.checkNotNull(item);
        this.items.add(item);
    }

}
