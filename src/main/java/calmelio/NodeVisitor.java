/*
 * Callback for directories, with accepts and visit, plus a shared DEFAULT instance backed by a
 * NoOpListener.
 */
package calmelio;

public interface NodeVisitor {
    void visit(CvsDirectory p0);

    boolean accepts(CvsDirectory p0);

    NodeVisitor DEFAULT = new NoOpListener();
}
