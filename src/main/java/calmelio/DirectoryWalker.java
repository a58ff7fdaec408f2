package calmelio;

import java.util.Iterator;

/**
 * Hands every entry of a directory and of its subdirectories to a visitor, depth first.
 */
final class DirectoryWalker {
    private DirectoryWalker() {
    }

    /**
     * A directory's own items are visited before its subdirectories; the recursion goes as deep as
     * the tree.
     */
    static void walk(CvsDirectory directory, ScopedState visitor) {
        for (Iterator it = directory.getItems().iterator(); it.hasNext();) {
            visitor.visit((Entry) it.next());
        }
        for (Iterator it = directory.getChildren().iterator(); it.hasNext();) {
            walk((CvsDirectory) it.next(), visitor);
        }
    }
}
