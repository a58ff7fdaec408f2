package calmelio;

import javax.swing.Icon;

/**
 * Tree renderer that picks directory or file icons and shows "." for an empty name.
 */
final class RevisionRenderer implements NodeRenderer2 {
    public Icon getIcon() {
        return TreeIcon.LEAF.getIcon(true);
    }

    public Icon getIcon(PathNode node, boolean expanded, boolean leaf) {
        return pickIcon(node).getIcon(leaf);
    }

    public String getText(PathNode node) {
        final String name = node.getName();
        if (name.length() == 0) {
            return ".";
        }

        return name;
    }

    public String formatText(StringBuilder builder, PathNode node) {
        return null;
    }

    /**
     * Directory nodes are those with a non-null directory, and the leaf state chooses between the
     * leaf and node variants.
     */
    private TreeIcon pickIcon(PathNode node) {
        boolean directory = node.getDirectory() != null;
        boolean leaf = node.isLeaf();

        if (directory) {
            return leaf ? TreeIcon.DIRECTORY_LEAF : TreeIcon.DIRECTORY_NODE;
        }

        return leaf ? TreeIcon.LEAF : TreeIcon.NODE;
    }

    /**
     * The Object overloads only cast and delegate, so a non-PathNode throws ClassCastException.
     */
    public String formatText(StringBuilder builder, Object node) {
        return formatText(builder, (PathNode) node);
    }

    public String getText(Object node) {
        return getText((PathNode) node);
    }

    public Icon getIcon(Object node, boolean expanded, boolean leaf) {
        return getIcon((PathNode) node, expanded, leaf);
    }
}
