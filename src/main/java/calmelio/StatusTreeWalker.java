package calmelio;

import java.util.Iterator;

/**
 * Hands the items of a path node tree to a receiver, node by node from the top.
 */
final class StatusTreeWalker {

    /**
     * With a directory given, only the items of the nodes that work in it are passed on; with null,
     * all of them.
     */
    static void walk(PathNode2 node, CvsDirectory directory, ValueReceiver receiver) {
        // Compared by identity, so only the same CvsDirectory instance matches. The children are
        // walked even when this node doesn't match.
        if (directory == null || node.getContext() == directory) {
            for (Iterator it = node.getItems().iterator(); it.hasNext();) {
                receiver.receive(it.next());
            }
        }
        for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
            walk((PathNode2) it.next(), directory, receiver);
        }
    }

    private StatusTreeWalker() {
    }
}
