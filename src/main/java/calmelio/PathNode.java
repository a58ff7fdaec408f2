/*
 * Tree node holding named children and RevisionRange items. getOrCreateChild and addEntry match
 * existing children or items by name through StringUtils.equalNames and create one only when no
 * match exists, so repeated calls with the same name reuse one node or fold revisions into one
 * entry.
 */
package calmelio;

import java.util.Iterator;

final class PathNode extends PathNode2 {
    public static PathNode create() {
        return new PathNode();
    }

    private PathNode() {
    }

    private PathNode(String aName, PathNode aParent) {
        super(aName, aParent);

        // The child adds itself to the parent's list, so constructing it is enough to attach it;
        // only the root from create has no parent.
        aParent.children.add(this);
    }

    protected PathNode self() {
        return this;
    }

    public void addEntry(RepositoryPath file, String oldRev, String newRev, boolean isExpandable) {
        RevisionRange entry = findEntry(file.getName());
        if (entry != null) {
            // A matching entry is updated in place instead of adding a second entry with the same
            // name.
            entry.update(oldRev, newRev, isExpandable);
        } else {
            addItem(new RevisionRange(file, oldRev, newRev, isExpandable));
        }
    }

    public PathNode getOrCreateChild(String label) {
        for (Iterator iter = getChildren().iterator(); iter.hasNext();) {
            PathNode node = (PathNode) iter.next();
            if (StringUtils.equalNames(node.getName(), label)) {
                return node;
            }
        }
        return new PathNode(label, this);
    }

    private RevisionRange findEntry(String name) {
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            RevisionRange entry = (RevisionRange)iter.next();
            if (StringUtils.equalNames(entry.getName(), name)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    protected PathNode2 getOwnerNode() {
        return self();
    }
}
