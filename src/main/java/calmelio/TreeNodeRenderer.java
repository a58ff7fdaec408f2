package calmelio;

import javax.swing.Icon;

/**
 * Tree cell renderer.
 *
 */
final class TreeNodeRenderer extends TreeNodeRendererBase {

    private final LabelProvider2 iconProvider;
    private final Checker nodeResolver;

    /**
     * Creates a renderer.
     *
     * @param iconProvider label decorator factory
     * @param nodeResolver decides whether descriptions are shown
     */
    public TreeNodeRenderer(LabelProvider2 iconProvider, Checker nodeResolver) {
        this.iconProvider = Preconditions.checkNotNull(iconProvider);
        this.nodeResolver = Preconditions.checkNotNull(nodeResolver);
    }

    @Override
    protected Icon getDefaultIcon() {
        return iconProvider.getIcon();
    }

    @Override
    protected Icon getIconFor(Object o, boolean selected, boolean expanded) {
        Object node = unwrap(o);
        // Objects that are not ObjectNodes get no icon and no tooltip, and the text "Unknown
        // node".
        if (node == null) {
            return null;
        }
        return iconProvider.getIcon(node, selected, expanded);
    }

    @Override
    protected String getTextFor(Object o) {
        Object node = unwrap(o);
        if (node == null) {
            return "Unknown node";
        }
        return iconProvider.getText(node);
    }

    @Override
    protected String getTooltipFor(Object o) {
        Object node = unwrap(o);
        if (node == null) {
            return null;
        }
        return iconProvider.describe(node);
    }

    @Override
    protected String getSecondaryTextFor(Object o) {
        // Descriptions are only computed when the checker allows it, checked before unwrapping.
        boolean accessible = nodeResolver.check();
        if (!accessible) {
            return null;
        }
        Object node = unwrap(o);
        if (node == null) {
            return null;
        }
        return iconProvider.appendText(new StringBuilder(), node);
    }

    /**
     * Looks up the underlying node of a tree node.
     *
     * @param o tree node
     * @return a node or <code>null</code> if not found
     */
    private Object unwrap(Object o) {
        return o instanceof ObjectNode ?
            ((ObjectNode) o).getUserObject() :
            null;
    }
}
