/*
 * Picks each tree item's icon by passing the item's FileComparison to the NodeDescriber given at
 * construction, which is checked to be non-null. getIcon casts the value to TreeItem.
 */
package calmelio;

import javax.swing.Icon;

final class NodeIconRenderer extends IconRendererBase {
    private final NodeDescriber iconProvider;

    public NodeIconRenderer(NodeDescriber iconProvider) {
        super();
        Preconditions.checkNotNull(iconProvider);

        this.iconProvider = iconProvider;
    }

    protected Icon iconFor(TreeItem node) {
        FileComparison comparison = node.getComparison();
        return iconProvider.getIcon(comparison);
    }

    @Override
    protected Icon getIcon(Object value) {
        return iconFor((TreeItem) value);
    }
}
