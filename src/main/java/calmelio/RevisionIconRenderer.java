/*
 * Picks an icon for each revision range row.
 */
package calmelio;

import javax.swing.Icon;

final class RevisionIconRenderer extends IconRendererBase {

    public RevisionIconRenderer() {
        super();
    }

    protected Icon iconFor(RevisionRange row) {
        // Checks run in order, so an unavailable row shows the remote-only icon even when a
        // revision is null.
        if (!row.isAvailable()) return IconSet.remoteOnlyIcon;
        if (row.getFromRevision() == null) return IconSet.addedIcon;
        if (row.getToRevision() == null) return IconSet.removedIcon;
        return IconSet.modifiedIcon;
    }

    @Override
    protected Icon getIcon(Object item) {
        return iconFor((RevisionRange)item);
    }
}
