/*
 * NodeOperations for a tree of file-backed DirectoryNode objects. FileTreeModel supplies the files
 * under a node, and this class creates, orders and links the nodes. Every generic Object or
 * TreeNodeBase argument is cast to File or DirectoryNode, so the tree must hold only those types.
 * Ordering compares a node's file name with a file's name through StringUtils.compareNames,
 * ignoring directories.
 */
package calmelio;

import java.io.File;
import java.util.Collections;
import java.util.List;

class FileNodeOperations implements NodeOperations {
    final FileTreeModel owner;

    FileNodeOperations(FileTreeModel model) {
        owner = model;
    }

    @Override
    public List getChildren(TreeNodeBase node) {
        DirectoryNode directory = (DirectoryNode) node;
        // A node whose getTag is false gets an empty list, and FileTreeModel is not asked for its
        // files.
        if (!directory.getTag()) {
            return Collections.emptyList();
        }
        File file = directory.getFile();
        // Children come from the owning model for the node's file.
        return FileTreeModel.access$200(owner, file);
    }

    public TreeNodeBase createNode(File file) {
        return DirectoryNode.of(file);
    }

    /**
     * Always refuses additions, so setValue is false for every file.
     */
    public boolean canAdd(TreeNodeBase node, File file) {
        return false;
    }

    @Override
    public void insertChild(TreeNodeBase node, int index, TreeNodeBase child) {
        ((DirectoryNode) node).insertChild(index, (DirectoryNode) child);
    }

    @Override
    public void addChild(TreeNodeBase node, TreeNodeBase child) {
        ((DirectoryNode) node).addChild((DirectoryNode) child);
    }

    /**
     * Only names are compared, not full paths.
     */
    public int compareNodeToFile(TreeNodeBase node, File file) {
        return StringUtils.compareNames(((DirectoryNode) node).getFile().getName(), file.getName());
    }

    @Override
    public int compareNodes(TreeNodeBase node, Object object) {
        return compareNodeToFile(node, (File) object);
    }

    @Override
    public boolean setValue(TreeNodeBase node, Object object) {
        // Delegates to canAdd after casting the value to File.
        return canAdd(node, (File) object);
    }

    @Override
    public TreeNodeBase createNode(Object object) {
        return createNode((File) object);
    }
}
