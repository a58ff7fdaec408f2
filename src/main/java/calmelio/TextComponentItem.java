/*
 * Tree node pairing a Swing component with its display text, which toString returns; add goes
 * through updateFrom to the base add and casts the node, so children must be TextComponentItems.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * A tree node that holds a component and its text.
 */
public final class TextComponentItem extends TreeNodeBase {
    private final String text;
    final JComponent component;

    TextComponentItem(JComponent component, String text) {
        this.component = component;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    protected void updateFrom(TextComponentItem other) {
        super.add(other);
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    protected void add(TreeNodeBase node) {
        updateFrom((TextComponentItem) node);
    }
}
