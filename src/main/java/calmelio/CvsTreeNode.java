/*
 * Builds a tree that shows a CVS project alongside change sets: a synthetic root whose first child
 * is the project directory and whose later children are change set nodes. A node's kind is not
 * stored but derived from which of parent, directory, changeSet and files are null, so the
 * constructor arguments decide its role. Classic nodes mirror the directory tree through refresh,
 * while change set nodes and their descendants are virtual directories filled by addFile and
 * setFiles and trimmed by prune.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CvsTreeNode {
    /**
     * The project node gets a null change set and a null files list, which makes it both
     * isProjectRoot and isClassicCvsDirectory.
     */
    public static CvsTreeNode createRoot(CvsDirectory projectDirectory) {
        Preconditions.checkNotNull(projectDirectory);

        CvsTreeNode root = new CvsTreeNode(null, null, null, false);
        root.children.add(new CvsTreeNode(root, projectDirectory, null, false));

        return root;
    }

    private final CvsTreeNode parent;
    private final CvsDirectory directory;
    /**
     * Index 0 of the root's children stays the project node, because change set nodes are only
     * appended after it; getProjectNode relies on this.
     */
    private final List children = new ArrayList();
    private final MessageSet changeSet;

    /**
     * Non-null if is either a virtual directory or changeSet node.
     */
    private final List files;

    /**
     * virtualDirectory decides whether files is a fresh list or null, which in turn separates
     * virtual from classic directory nodes.
     */
    private CvsTreeNode(CvsTreeNode parent, CvsDirectory directory, MessageSet changeSet, boolean virtualDirectory) {
        this.parent = parent;
        this.directory = directory;
        this.changeSet = changeSet;
        this.files = virtualDirectory ? new ArrayList() : null;
    }

    public String getName() {
        if (isChangeSetNode()) {
            return changeSet.getSummary();
        } else if (directory != null) {
            return directory.getName();
        } else
            return null;
    }

    public List getChildren() {
        return Collections.unmodifiableList(children);
    }

    public String toString() {
        if (isRoot()) {
            // The minus one discounts the project node at index 0, so a root holding the project
            // and two change sets prints "root: 2 changeSets".
            return "root: " + (children.size() - 1) + " changeSets";
        } else if (isChangeSetNode()) {
            return "changeSet: " + changeSet.getSummary();
        } else if (isProjectRoot()) {
            return "projectRoot: " + directory.getFile().getAbsolutePath();
        } else if (isClassicCvsDirectory()) {
            return "classicCvsDirectory: " + directory.getName();
        } else if (isVirtualCvsDirectory()) {
            return "virtualCvsDirectory: " + directory.getName() + " " + files.size() + " files";
        } else {
            return "unknown";
        }
    }

    public CvsDirectory getClassicCvsDirectory() {
        return isClassicCvsDirectory() ? directory : null;
    }

    public CvsDirectory getVirtualCvsDirectory() {
        return isVirtualCvsDirectory() ? directory : null;
    }

    public MessageSet getChangeSet() {
        Preconditions.checkTrue(isChangeSetNode());

        return changeSet;
    }

    /**
     * Returns the change set of the nearest change set node among this node and its ancestors.
     */
    public MessageSet findChangeSet() {
        Preconditions.checkTrue(isVirtualCvsDirectory());

        // A change set node is itself virtual, so calling this on one returns its own change set;
        // from a file node the walk climbs until it meets the change set node under the root.
        for (CvsTreeNode node = this; node != null; node = node.parent) {
            if (node.isChangeSetNode()) {
                return node.getChangeSet();
            }
        }
        throw new UnknownTokenException("No Change Set found for " + this);
    }

    public CvsTreeNode getProjectNode() {
        CvsTreeNode root = findRoot();
        Preconditions.checkTrue(root.children.size() > 0);

        return (CvsTreeNode) root.children.get(0);
    }

    public CvsTreeNode findRoot() {
        if (isRoot()) {
            return this;
        }
        return parent.findRoot();
    }

    public void setFiles(Set files) {
        Preconditions.checkTrue(isVirtualCvsDirectory());

        this.files.clear();
        this.files.addAll(files);
        Collections.sort(this.files, new KeyComparator2(new FileNameFormatter()));
    }

    public boolean isRoot() {
        // The root is the only node with all four fields null, but it also needs a child, so the
        // bare root made inside createRoot does not count until the project node is added.
        return parent == null && directory == null && changeSet == null && files == null && children.size() > 0;
    }

    public boolean isChangeSetNode() {
        // A change set node sits directly under the root and, because addChangeSet passes the
        // project directory, shares the project node's directory.
        return parent != null && parent.parent == null && directory != null && changeSet != null && files != null;
    }

    public boolean isVirtualCvsDirectory() {
        // True for change set nodes and for every node made by addFile, since both are built with
        // a files list.
        return parent != null && directory != null && files != null;
    }

    public boolean isProjectRoot() {
        return parent != null && parent.parent == null && directory != null && changeSet == null && files == null;
    }

    public boolean isClassicCvsDirectory() {
        // Also true for the project node and for every child that refresh creates beneath it.
        return parent != null && directory != null && changeSet == null && files == null;
    }

    public boolean hasFiles() {
        return isVirtualCvsDirectory() && files.size() > 0;
    }

    public List getFiles() {
        Preconditions.checkTrue(isVirtualCvsDirectory());

        return files;
    }

    public CvsDirectory getDirectory() {
        return directory;
    }

    public void refresh() {
        Preconditions.checkTrue(isClassicCvsDirectory());

        // Rebuilds children from directory.getChildren(), reusing the node already held for a
        // directory so its subtree survives. Example: old children for A and B, with the directory
        // now listing B and C, give nodes B (reused) and C (new), and A is dropped.
        Map childMap = StrategyHashMap.newIdentityMap();

        for (Iterator ie = children.iterator(); ie.hasNext();) {
            CvsTreeNode oldChild = (CvsTreeNode) ie.next();
            Preconditions.checkNotNull(oldChild.directory);
            childMap.put(oldChild.directory, oldChild);
        }

        children.clear();

        for (Iterator ie = directory.getChildren().iterator(); ie.hasNext();) {
            CvsDirectory childDirectory = (CvsDirectory) ie.next();

            // remove rather than get, so a directory listed twice receives a fresh node on its
            // second occurrence.
            CvsTreeNode child = (CvsTreeNode) childMap.remove(childDirectory);
            if (child == null) {
                child = new CvsTreeNode(this, childDirectory, null, false);
            }
            children.add(child);
        }

        for (Iterator ie = children.iterator(); ie.hasNext();) {
            CvsTreeNode child = (CvsTreeNode) ie.next();

            child.refresh();
        }
    }

    public void setChangeSets(List changeSets) {
        Preconditions.checkTrue(isRoot());

        // Existing change set nodes are taken out and indexed by change set, so those still listed
        // keep their files and children; the root ends with the project node followed by change
        // set nodes in list order, and unlisted ones are dropped.
        final Map changeSetNodes = new HashMap();
        for (Iterator ie = children.iterator(); ie.hasNext();) {
            CvsTreeNode child = (CvsTreeNode) ie.next();
            if (child.isChangeSetNode()) {
                changeSetNodes.put(child.changeSet, child);
                ie.remove();
            }
        }

        for (Iterator ie = changeSets.iterator(); ie.hasNext();) {
            MessageSet changeSet = (MessageSet) ie.next();
            CvsTreeNode changeSetNode = (CvsTreeNode) changeSetNodes.get(changeSet);
            if (changeSetNode != null) {
                children.add(changeSetNode);
            } else {
                addChangeSet(changeSet);
            }
        }
    }

    public CvsTreeNode addChangeSet(MessageSet changeSet) {
        Preconditions.checkNotNull(changeSet);
        Preconditions.checkTrue(isRoot());

        // Uses the project directory, so a change set node is a virtual view of the whole project.
        CvsTreeNode child = new CvsTreeNode(this, getProjectDirectory(), changeSet, true);
        children.add(child);

        return child;
    }

    public boolean prune() {
        Preconditions.checkTrue(isVirtualCvsDirectory());

        // Depth-first: each child prunes its own subtree and is removed if it reports itself
        // empty, e.g. a directory whose only descendant is an empty directory disappears with it.
        for (Iterator ie = children.iterator(); ie.hasNext();) {
            CvsTreeNode child = (CvsTreeNode) ie.next();
            if (child.prune()) {
                ie.remove();
            }
        }

        if (files.isEmpty() && children.isEmpty()) {
            return true;
        }

        Collections.sort(children, new KeyComparator2(new EntryNameConverter(this)));

        return false;
    }

    public CvsTreeNode addFile(CvsDirectory file) {
        Preconditions.checkTrue(isVirtualCvsDirectory());
        // The file's parent must be this node's directory instance itself, compared with ==.
        Preconditions.checkTrue(file.getParent() == directory);

        CvsTreeNode child = new CvsTreeNode(this, file, null, true);
        children.add(child);

        return child;
    }

    public CvsDirectory getProjectDirectory() {
        return getProjectNode().directory;
    }
}
