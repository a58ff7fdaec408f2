package calmelio;

import javax.swing.tree.TreePath;

/**
 * Declares a single accept method that decides whether a tree path passes.
 */
public interface TreePathFilter {

    boolean accept(TreePath path);
}
