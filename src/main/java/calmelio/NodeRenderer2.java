/*
 * Gives icons and text for tree nodes; the getIcon that takes no arguments has no node to depend
 * on.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Renders a tree node.
 */
public interface NodeRenderer2 {
    Icon getIcon();
    Icon getIcon(Object node, boolean selected, boolean focused);
    String getText(Object node);
    String appendText(StringBuilder tip, Object node);
}
