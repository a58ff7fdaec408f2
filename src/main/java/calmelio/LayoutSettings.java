/*
 * Holds the main window's layout settings: two splitter positions, the file table layout, action
 * settings, change sets and the file table filter history. The nested objects are created on first
 * access and are saved and restored as named settings, while the splitter positions are read from
 * and applied to JSplitPane instances.
 */
package calmelio;

import javax.swing.JSplitPane;

public final class LayoutSettings implements Persistable {
    private FindHistory filterConfiguration;
    private int treeWidth;
    private int treeTableHeight;
    private TableLayoutSettings fileTableConfiguration;
    private SettingsHolder2 actionSettings;
    private ChangeSetList changeSets;

    /**
     * Each getter creates its object on first use, so callers never receive null even after a
     * restore that set the field to null.
     */
    public SettingsHolder2 getActionSettings() {
        if (this.actionSettings == null)
            this.actionSettings = new SettingsHolder2();
        return this.actionSettings;
    }

    public TableLayoutSettings getFileTableConfiguration() {
        if (this.fileTableConfiguration == null)
            this.fileTableConfiguration = new TableLayoutSettings();
        return this.fileTableConfiguration;
    }

    public ChangeSetList getChangeSets() {
        if (this.changeSets == null)
            this.changeSets = new ChangeSetList();
        return this.changeSets;
    }

    public FindHistory getFilterConfiguration() {
        if (this.filterConfiguration == null)
            this.filterConfiguration = new FindHistory();
        return this.filterConfiguration;
    }

    /**
     * Zero means no width was ever saved, so the pane keeps its own divider position.
     */
    public void restoreTreeWidth(JSplitPane pane) {
        if (this.treeWidth > 0)
            pane.setDividerLocation(RangeUtils.clamp(pane.getMinimumDividerLocation(), this.treeWidth, pane.getMaximumDividerLocation()));
    }

    public void saveTreeWidth(JSplitPane pane) {
        // Stores the current divider location as it is; restoreTreeWidth applies the limits.
        this.treeWidth = pane.getDividerLocation();
    }

    /**
     * Works like restoreTreeWidth, for the divider between the tree and the table.
     */
    public void restoreTreeTableHeight(JSplitPane pane) {
        if (this.treeTableHeight > 0)
            pane.setDividerLocation(RangeUtils.clamp(pane.getMinimumDividerLocation(), this.treeTableHeight, pane.getMaximumDividerLocation()));
    }

    public void saveTreeTableHeight(JSplitPane pane) {
        this.treeTableHeight = pane.getDividerLocation();
    }

    @Override
    public void handleRequest(SettingsWriter writer) throws PreferenceException {
        // The two ints are always written, even when still zero.
        writer.putInt("treeWidth", this.treeWidth);
        writer.putInt("treeTableHeight", this.treeTableHeight);
        writer.putObject("mainFrameFileTable", this.fileTableConfiguration);
        // Action settings go through the getter, so they are created and written even if never
        // used; the other three objects are written straight from their fields.
        writer.putObject("actionSettings", this.getActionSettings());
        writer.putObject("changeSets", this.changeSets);
        writer.putObject("fileTableFilterConfiguration", this.filterConfiguration);
    }

    @Override
    public void handleResponse(PreferenceAccess access) throws PreferenceException {
        // Missing ints keep the values already held.
        this.treeWidth = access.getInteger("treeWidth", this.treeWidth);
        this.treeTableHeight = access.getInteger("treeTableHeight", this.treeTableHeight);
        // When these two keys are missing, the fields become null and are rebuilt empty by their
        // getters.
        this.fileTableConfiguration = (TableLayoutSettings) access.getSerializable("mainFrameFileTable", (Persistable) null);
        this.actionSettings = (SettingsHolder2) access.getSerializable("actionSettings", (Persistable) null);
        // Change sets and the filter history default to the current objects, so a missing key
        // leaves them unchanged.
        this.changeSets = (ChangeSetList) access.getSerializable("changeSets", this.changeSets);
        this.filterConfiguration = (FindHistory) access.getSerializable("fileTableFilterConfiguration", this.filterConfiguration);
    }
}
