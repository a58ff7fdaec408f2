/*
 * Drag-and-drop payload that carries either a non-root tree path or a non-empty list of nodes,
 * never both. It offers one JVM-local flavor and returns itself as the data, so fromTransferable
 * gets back this same TreeSelection object. The stored creation time is what isExpanded measures
 * against.
 */
package calmelio;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.tree.TreePath;

public final class TreeNodeTransferable implements Transferable, TreeSelection {
    /**
     * The jvm-local-objectref MIME type means the data is passed as an object reference within the
     * same JVM.
     */
    public static final DataFlavor LOCAL_FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref; class=" + TreeNodeTransferable.class.getName(), "OwnTransferable");
    private final TreePath treePath;
    private final List nodes;
    private final long createdAt;

    public static TreeSelection fromTransferable(Transferable transferable) {
        // Returns null for other flavors or for a payload that is not a TreeSelection. Transfer
        // errors are rethrown unchecked as UnknownTokenException.
        if (!transferable.isDataFlavorSupported(LOCAL_FLAVOR)) {
            return null;
        } else {
            try {
                Object data = transferable.getTransferData(LOCAL_FLAVOR);
                if (!(data instanceof TreeSelection)) {
                    return null;
                } else {
                    return (TreeSelection) data;
                }
            } catch (UnsupportedFlavorException e) {
                throw new UnknownTokenException(e);
            } catch (IOException e) {
                throw new UnknownTokenException(e);
            }
        }
    }

    public static TreeSelection fromDropEvent(DropTargetDragEvent event) {
        return fromTransferable(DragDropSupport.getTransferable(event));
    }

    public TreeNodeTransferable(TreePath treePath) {
        // A path with no parent, meaning the root alone, is rejected.
        Preconditions.checkTrue(treePath != null && treePath.getParentPath() != null);
        this.treePath = treePath;
        this.nodes = null;
        this.createdAt = System.currentTimeMillis();
    }

    public TreeNodeTransferable(List nodes) {
        Preconditions.checkTrue(nodes != null && nodes.size() > 0);
        this.treePath = null;
        this.nodes = nodes;
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{LOCAL_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // The comparison is by identity, so only the LOCAL_FLAVOR instance itself matches, not an
        // equal DataFlavor built elsewhere.
        return flavor == LOCAL_FLAVOR;
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (flavor != LOCAL_FLAVOR) {
            throw new UnsupportedFlavorException(flavor);
        } else {
            return this;
        }
    }

    @Override
    public TreePath getPath() {
        return this.treePath;
    }

    @Override
    public List getChildren() {
        return this.nodes;
    }

    // true once more than 250 ms have passed since this transferable was created
    @Override
    public boolean isExpanded() {
        return System.currentTimeMillis() - this.createdAt > 250L;
    }
}
