package calmelio;

import javax.swing.Icon;

final class TreeNodeRenderer2 extends TreeNodeRendererBase {

    private final ItemFormatter2 owner;

    public TreeNodeRenderer2(ItemFormatter2 owner) {
        this.owner = owner;
    }

    @Override
    protected Icon getIconFor(Object node, boolean selected,
                           boolean expanded) {
        // Nodes are shown without an icon.
        return null;
    }

    @Override
    protected String getTextFor(Object node) {
        // Any node that is not an ItemFormatter gets no text, nor does the placeholder, whose text is secondary.
        if (!(node instanceof ItemFormatter) || node == ItemFormatter.DEFAULT) {
            return null;
        } else {
            return ((ItemFormatter) node).format(this.owner);
        }
    }

    @Override
    protected String getSecondaryTextFor(Object node) {
        // Only the shared DEFAULT item gets the placeholder text; it is compared by identity.
        return (node == ItemFormatter.DEFAULT) ? "< placeholder >" : null;
    }
}
