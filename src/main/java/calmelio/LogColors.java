package calmelio;

import java.awt.Color;

/**
 * The colors of the revision graph, each for the normal and the selected state: branch boxes,
 * revisions, dead revisions and text.
 */
public final class LogColors {
    private final SelectionColors branchColors = new SelectionColors(new Color(0xE3EAF3), new Color(0xB5C8E6));
    private final SelectionColors normalRevisionColors = new SelectionColors(new Color(0xFFFFE6), new Color(0x5A8BD6));
    private final SelectionColors deadRevisionColors = new SelectionColors(new Color(0xDDDDDD), new Color(0x8C8C8C));
    private final SelectionColors foreground = new SelectionColors(Color.black, Color.white);

    public SelectionColors getBranchColors() {
        return branchColors;
    }

    public SelectionColors getNormalRevisionColors() {
        return normalRevisionColors;
    }

    public SelectionColors getDeadRevisionColors() {
        return deadRevisionColors;
    }

    public SelectionColors getForeground() {
        return foreground;
    }
}
