/*
 * Tree cell renderer that passes the user object of ObjectNode cells to a NodeRenderer2 for the
 * icon, text and tooltip. Any other cell value, or an ObjectNode without a user object, unwraps to
 * null. Such a value gets no icon, the text "Unknown node" and no tooltip. Tooltips are built only
 * while the Checker's check() returns true.
 */
package calmelio;

import javax.swing.Icon;

final class NodeTreeCellRenderer extends TreeNodeRendererBase {

    private final NodeRenderer2 renderer;
    private final Checker checker;

    public NodeTreeCellRenderer(NodeRenderer2 renderer, Checker checker) {
        // Both collaborators are required; a null argument is rejected here, when the renderer is
        // constructed.
        this.renderer = Preconditions.checkNotNull(renderer);
        this.checker = Preconditions.checkNotNull(checker);
    }

    @Override
    protected Icon getDefaultIcon() {
        return renderer.getIcon();
    }

    @Override
    protected Icon getIconFor(Object node, boolean selected, boolean hasFocus) {
        node = unwrap(node);

        if (node == null) {
            return null;
        }

        return renderer.getIcon(node, selected, hasFocus);
    }

    @Override
    protected String getTextFor(Object node) {
        node = unwrap(node);

        if (node == null) {
            return "Unknown node";
        }

        return renderer.getText(node);
    }

    @Override
    protected String getTooltipFor(Object node) {
        // The checker is consulted before unwrapping, so a false result skips the renderer
        // entirely.
        if (!checker.check()) {
            return null;
        }

        node = unwrap(node);

        if (node == null) {
            return null;
        }

        // The tooltip is the renderer's text for the node, appended to a fresh builder.
        return renderer.appendText(new StringBuilder(), node);
    }

    private Object unwrap(Object node) {
        if (node instanceof ObjectNode) {
            return ((ObjectNode) node).getUserObject();
        }

        return null;
    }
}
