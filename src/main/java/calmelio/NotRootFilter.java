package calmelio;

import javax.swing.tree.TreePath;

/**
 * Accepts every tree path except one whose last component is ItemFormatter.DEFAULT.
 */
class NotRootFilter implements TreePathFilter {
    final MenuEditor owner;

    NotRootFilter(MenuEditor menu) {
        owner = menu;
    }

    @Override
    public boolean accept(TreePath path) {
        return path.getLastPathComponent() != ItemFormatter.DEFAULT;
    }
}
