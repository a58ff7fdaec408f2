package calmelio;

import javax.swing.Icon;

/**
 * Tree renderer that picks directory or file icons and shows "." for an empty name.
 */
final class RevisionRenderer implements NodeRenderer2 {
    public Icon getIcon() {
        return FileStatus.REMOTE_ONLY.select(true);
    }

    public Icon getIcon(PathNode node, boolean expanded, boolean leaf) {
        return pickIcon(node).select(leaf);
    }

    public String getText(PathNode node) {
        final String name = node.getName();
        if (name.length() == 0) {
            return ".";
        }

        return name;
    }

    public String appendText(StringBuilder builder, PathNode node) {
        return null;
    }

    /**
     * Folders of the working copy get the plain directory icon, folders found only in the
     * repository the remote-only one; the leaf state chooses between the pair's two variants.
     */
    private FileStatus pickIcon(PathNode node) {
        boolean directory = node.getOwnContext() != null;

        if (directory) {
            return FileStatus.NORMAL;
        }

        return FileStatus.REMOTE_ONLY;
    }

    /**
     * The Object overloads only cast and delegate, so a non-PathNode throws ClassCastException.
     */
    public String appendText(StringBuilder builder, Object node) {
        return appendText(builder, (PathNode) node);
    }

    public String getText(Object node) {
        return getText((PathNode) node);
    }

    public Icon getIcon(Object node, boolean expanded, boolean leaf) {
        return getIcon((PathNode) node, expanded, leaf);
    }
}
