/*
 * Tree cell renderer for NamedTreeNode values. The text is the node's name, the suffix is the
 * provider's label for the node's status in parentheses, and the icon is the provider's icon for
 * that status. Any other value shows "Empty", with no suffix and no icon.
 */
package calmelio;

import javax.swing.Icon;

class QfTreeCellRenderer extends TreeNodeRendererBase {
    private final FileIconProvider iconProvider;

    public QfTreeCellRenderer(FileIconProvider iconProvider) {
        this.iconProvider = iconProvider;
    }

    @Override
    protected String getText(Object object) {
        if (!(object instanceof NamedTreeNode)) {
            return "Empty";
        }

        return ((NamedTreeNode) object).getName();
    }

    @Override
    protected String getSuffix(Object object) {
        if (!(object instanceof NamedTreeNode)) {
            return null;
        }

        NodeStatus status = ((NamedTreeNode) object).getModel();
        String s = iconProvider.getLabel(status);

        // A null label leaves out the suffix entirely, rather than showing empty parentheses.
        if (s == null) {
            return null;
        }

        // Example: the label "modified" yields the suffix " (modified)", with a leading space
        // before the parenthesis.
        return " (" + s + ")";
    }

    @Override
    protected Icon getIcon(Object value, boolean selected, boolean hasFocus) {
        if (!(value instanceof NamedTreeNode)) {
            return null;
        }

        NodeStatus status = ((NamedTreeNode) value).getModel();

        return iconProvider.getStatusIcon(status);
    }
}
