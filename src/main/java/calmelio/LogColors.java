/*
 * Holds four color pairs for the revision graph and persists them as preferences under four fixed
 * keys. A new instance starts with built-in defaults; handleRequest writes each pair through the
 * writer, and handleResponse reads each pair back under the same key. The getters return the pairs
 * the instance holds at the time of the call.
 */
package calmelio;

import java.awt.Color;

/**
 * The colors of the revision graph, each for the normal and the selected state: branch boxes,
 * revisions, dead revisions and text.
 */
public final class LogColors implements Persistable {
    private SelectionColors branchColors = new SelectionColors(new Color(0xE3EAF3), new Color(0xB5C8E6));
    private SelectionColors normalRevisionColors = new SelectionColors(new Color(0xFFFFE6), new Color(0x5A8BD6));
    private SelectionColors deadRevisionColors = new SelectionColors(new Color(0xDDDDDD), new Color(0x8C8C8C));
    private SelectionColors foreground = new SelectionColors(Color.black, Color.white);

    /**
     * Returns the pair held now; handleResponse assigns a new reference, so a caller should fetch
     * the pair again after a load rather than keep an older one.
     */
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

    @Override
    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        // These keys must match the ones read in handleResponse; a key renamed on one side only
        // would make the stored pair fall back to its default on the next load.
        writer.putObject("branch", branchColors);
        writer.putObject("normalRevision", normalRevisionColors);
        writer.putObject("deadRevision", deadRevisionColors);
        writer.putObject("foreground", foreground);
    }

    @Override
    public void handleResponse(PreferenceAccess reader) throws PreferenceException {
        // A pair missing from the stored data keeps its default colors.
        branchColors = (SelectionColors) reader.getSerializable("branch", branchColors);
        normalRevisionColors = (SelectionColors) reader.getSerializable("normalRevision", normalRevisionColors);
        deadRevisionColors = (SelectionColors) reader.getSerializable("deadRevision", deadRevisionColors);
        foreground = (SelectionColors) reader.getSerializable("foreground", foreground);
    }
}
