package calmelio;

import javax.swing.Icon;

/**
 * Renders the directory tree of the tag comparison window: each node is a directory, shown with
 * the plain directory icon (open while expanded) and its name.
 */
final class IconRenderer implements NodeRenderer2 {

    @Override
    public Icon getIcon() {
        // Without a node, the closed directory icon.
        return FileStatus.NORMAL.select(false);
    }

    @Override
    public Icon getIcon(Object node, boolean selected, boolean expanded) {
        // Selection does not change the icon; only expansion does.
        return FileStatus.NORMAL.select(expanded);
    }

    @Override
    public String getText(Object node) {
        String name = ((ItemList) node).getName();
        // The root has no name of its own.
        return name == null || name.length() == 0 ? "." : name;
    }

    @Override
    public String appendText(StringBuilder tip, Object node) {
        // The returned string is the whole builder, including any text already in it.
        tip.append(getText(node));
        return tip.toString();
    }
}
