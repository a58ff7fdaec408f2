/*
 * Supplies the icon, label and tooltip for each CVS tree node. Classic directories get a reused
 * composite icon: a state icon plus a badge chosen from a 3x3 grid by aggregate status and
 * aggregate conflicts. Virtual directories get a fixed status icon set, and change-set nodes get
 * their own icon and a file count. The Object-typed interface methods cast to CvsTreeNode and
 * delegate to the typed methods.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Icon provider that uses icons for nodes associated with checked out CVS directories.
 *
 */
final class StatusIconProvider implements LabelProvider2 {

    /**
     * Cuts badge icons from the directory-changes image; badgeIcons holds its cells for rows and
     * columns 0 to 2.
     */
    private static final IconCache iconSize = new IconCache(IconCache2.getInstance().getDirectoryChangesIcon(), 16, 9, 0);
    /**
     * Indexed as [status][conflicts]; direct status with inherited conflicts, for example, uses
     * badgeIcons[2][1].
     */
    private static final Icon[][] badgeIcons = new Icon[][] {
        {
            iconSize.createIcon(0, 0), iconSize.createIcon(0, 1), iconSize.createIcon(0, 2)
        }, {
            iconSize.createIcon(1, 0), iconSize.createIcon(1, 1), iconSize.createIcon(1, 2)
        }, {
            iconSize.createIcon(2, 0), iconSize.createIcon(2, 1), iconSize.createIcon(2, 2)
        }
    };

    private final CompositeIcon2 iconCombo;
    private final IconHolder iconSlot;
    private final IconHolder labelSlot;

    /**
     * Creates a provider.
     */
    public StatusIconProvider() {
        Icon sample = StatusIcons.DEFAULT.getIcon(false);
        // The canvas is 6 pixels wider than the default status icon, leaving room for the badge
        // drawn at x 15 in the second part.
        iconCombo = new CompositeIcon2(sample.getIconWidth() + 6, sample.getIconHeight());
        iconSlot = iconCombo.addPart();
        labelSlot = iconCombo.addPart();
        labelSlot.setPosition(15, 0);
    }

    @Override
    public Icon getIcon() {
        return iconCombo;
    }

    public Icon iconFor(CvsTreeNode node, boolean selected, boolean expanded) {
        // Classic directories are checked first; a node that is neither classic nor virtual gets
        // no icon.
        if (node.isClassicCvsDirectory()) {
            CvsDirectory directory = node.getClassicCvsDirectory();
            Preconditions.checkNotNull(directory);
            return renderEntry(directory, expanded);
        }
        if (node.isVirtualCvsDirectory()) {
            // Among virtual directories, change-set nodes take the change-set icon before any
            // state is looked at.
            if (node.isChangeSetNode()) {
                return IconCache2.getInstance().getChangeSetIcon();
            }
            CvsDirectory dir = node.getVirtualCvsDirectory();
            Preconditions.checkNotNull(dir);
            State state = dir.getState();
            StatusIcons icons;
            // Added and missing states have their own icon sets; each set has a variant for nodes
            // that contain files.
            if (state == State.ADDED) {
                icons = node.hasFiles() ? StatusIcons.ADDED_FILES : StatusIcons.ADDED;
            } else if (state == State.MISSING) {
                icons = node.hasFiles() ? StatusIcons.REMOVED_FILES : StatusIcons.REMOVED;
            } else {
                icons = node.hasFiles() ? StatusIcons.PLAIN_FILES : StatusIcons.PLAIN;
            }
            return icons.getIcon(expanded);
        }
        return null;
    }

    public String textFor(CvsTreeNode node) {
        if (node.isClassicCvsDirectory()) {
            CvsDirectory entry = node.getClassicCvsDirectory();
            // The project root shows its full absolute path; other classic directories show only
            // their name.
            return node.isProjectRoot() ? entry.getFile().getAbsolutePath() : entry.getName();
        }
        if (node.isChangeSetNode()) {
            return node.getChangeSet().getSummary();
        }
        if (node.isVirtualCvsDirectory()) {
            return node.getVirtualCvsDirectory().getName();
        }
        return "No cvsDirectory";
    }

    public String tooltipFor(CvsTreeNode node) {
        if (node.isClassicCvsDirectory()) {
            CvsDirectory entry = node.getClassicCvsDirectory();
            // Only show sticky tags for shared files
            if (!entry.getState().isManaged()) {
                return null;
            }
            // A tag "Trel" gives " (rel)"; a null tag gives no tooltip.
            String tag = entry.getTag();
            // Sticky dates ("D") are hidden; a tag is shown without its "T" or "N".
            return tag != null && !tag.startsWith("D") ?
                " (" + tag.substring(1) + ")" :
                null;
        }
        if (node.isChangeSetNode()) {
            // A count of 1 gives " (1 file)", 3 gives " (3 files)", and 0 or less gives " (no
            // file)".
            int count = node.getChangeSet().itemCount();
            StringBuilder buffer = new StringBuilder();
            buffer.append(" (");
            if (count > 0) {
                buffer.append(count).append(" file");
                if (count > 1) {
                    buffer.append("s");
                }
            } else {
                buffer.append("no file");
            }
            buffer.append(")");
            return buffer.toString();
        }
        return null;
    }

    public String describe(StringBuilder buffer, CvsTreeNode node) {
        return null;
    }

    /**
     * Renders a cvsDirectory.
     *
     * @param cvsDirectory the cvsDirectory
     * @return icon to use
     */
    private Icon renderEntry(CvsDirectory cvsDirectory, boolean expanded) {
        // iconCombo and both slots are reused on every call, so the returned icon shows only the
        // most recently rendered directory.
        labelSlot.setIcon(null);
        Icon icon = cvsDirectory.getState().getIcon().select(expanded);
        iconSlot.setIcon(icon);

        labelSlot.setIcon(badgeIcons[badgeIndex(cvsDirectory.getAggregateStatus())][badgeIndex(cvsDirectory.getAggregateConflicts())]);
        return iconCombo;
    }

    /**
     * Returns an index from an inheritance mode.
     *
     * @param mode the inheritance mode
     * @return index
     */
    private static int badgeIndex(InheritanceMode mode) {
        // Direct maps to 2, inherited to 1, and any other mode, null included, to 0.
        return mode == InheritanceMode.DIRECT ?
            2 :
            mode == InheritanceMode.INHERITED ?
                1 :
                0;
    }

    @Override
    public String describe(Object node) {
        return tooltipFor((CvsTreeNode) node);
    }

    @Override
    public String appendText(StringBuilder buffer, Object context) {
        // describe(StringBuilder, node) always returns null, so no secondary text is produced
        // here.
        return describe(buffer, (CvsTreeNode) context);
    }

    @Override
    public String getText(Object node) {
        return textFor((CvsTreeNode) node);
    }

    @Override
    public Icon getIcon(Object node, boolean selected, boolean expanded) {
        return iconFor((CvsTreeNode) node, selected, expanded);
    }
}
