/*
 * Renders a Directory tree node from its change state: the name as text, an icon picked by state
 * from the icon provider, and an HTML tooltip with a state label and the node's path. The
 * Object-typed interface methods cast to Directory and pass to the typed helpers, so any other
 * node type throws ClassCastException.
 */
package calmelio;

import javax.swing.Icon;

final class DirectoryStatusRenderer implements NodeRenderer2 {
    private final IconProvider2 iconSource;

    public DirectoryStatusRenderer(IconProvider2 _iconSource) {
        this.iconSource = Preconditions.checkNotNull(_iconSource);
    }

    @Override
    public Icon getIcon() {
        // With no node, the no-changes icon in its non-selected variant is used.
        return this.iconSource.getNormalIcon(false);
    }

    /**
     * Passes expanded, not selected, as the helper's selected argument, so the icon variant
     * follows whether the node is expanded.
     */
    public Icon getIconFor(Directory node, boolean selected, boolean expanded) {
        return getIconForStatus(node.getState(), expanded);
    }

    public String getTitle(Directory node) {
        return node.getName();
    }

    public String buildTooltip(StringBuilder output, Directory node) {
        // Builds into a new builder and leaves the output argument untouched; callers get the text
        // only from the return value.
        StringBuilder sb = new StringBuilder();
        sb.append("<html><p><b>");
        ChangeState status = node.getState();
        if (status == ChangeState.NO_CHANGES) {
            sb.append("No changes");
        } else if (status == ChangeState.MODIFIED) {
            sb.append("Changes within this directory");
        } else if (status == ChangeState.INHERITED_MODIFIED) {
            sb.append("Changes within sub-directories");
        } else {
            // Any state other than these three throws, so a new ChangeState value needs a branch
            // here and in getIconForStatus.
            throw new UnknownTokenException();
        }
        sb.append("</b></p>");
        sb.append("<p>");
        sb.append(PathUtils.pathOf(node.getPath()));
        sb.append("</p></html>");
        return sb.toString();
    }

    private Icon getIconForStatus(ChangeState status, boolean selected) {
        if (status == ChangeState.NO_CHANGES) {
            return this.iconSource.getNormalIcon(selected);
        }
        if (status == ChangeState.MODIFIED) {
            return this.iconSource.getDisabledIcon(selected);
        }
        if (status == ChangeState.INHERITED_MODIFIED) {
            return this.iconSource.getRolloverIcon(selected);
        }
        // The same three states as buildTooltip; other states throw UnknownTokenException.
        throw new UnknownTokenException();
    }

    @Override
    public String appendText(StringBuilder out, Object value) {
        return buildTooltip(out, (Directory) value);
    }

    @Override
    public String getText(Object value) {
        return getTitle((Directory) value);
    }

    @Override
    public Icon getIcon(Object value, boolean selected, boolean expanded) {
        return getIconFor((Directory) value, selected, expanded);
    }
}
