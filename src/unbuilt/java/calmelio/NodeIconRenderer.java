package calmelio;

import javax.swing.Icon;

final class NodeIconRenderer extends CachingRenderer {
    private final IconProvider iconProvider;

    public NodeIconRenderer(IconProvider iconProvider) {
        // Icons are cached by the superclass, so iconFor is not called again for a value that is
        // already cached.
        super(new DefaultCache());
        Preconditions.checkNotNull(iconProvider);

        this.iconProvider = iconProvider;
    }

    protected Icon iconFor(TreeItem node) {
        FileComparison comparison = node.getComparison();
        return iconProvider.iconFor(comparison);
    }

    @Override
    protected Icon getIcon(Object value) {
        return iconFor((TreeItem) value);
    }
}
