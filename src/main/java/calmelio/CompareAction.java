/*
 * Action over a file table that compares two revisions of the selected files. Enablement is any
 * selection in the table, rechecked through the selection listener added in the constructor.
 * Execution turns the selected nodes into an EntryRegistry and hands it to the launcher with a
 * report title, side labels and the parent.
 */
package calmelio;

import java.util.List;

final class CompareAction extends EnabledOnSelectionAction {
    private final String from;
    private final String to;
    private final LocalFileActions launcher;
    private final SelectionHandler5 parent;

    public CompareAction(FileTableController table, String fromRevision, String toRevision, LocalFileActions launcher, SelectionHandler5 parent) {
        super(table);
        this.from = fromRevision;
        this.to = toRevision;
        // Only launcher and parent are checked; either revision string may be null.
        this.launcher = Preconditions.checkNotNull(launcher);
        this.parent = Preconditions.checkNotNull(parent);
        table.addSelectionListener(this);
    }

    protected boolean hasSelection(FileTableController table) {
        return !table.getSelectedNodes().isEmpty();
    }

    protected void launchDiff(FileTableController table) {
        EntryRegistry set = buildFileSet(table.getSelectedNodes());
        // The labels number the sides: "1" goes with the from revision and "2" with the to
        // revision.
        this.launcher.schedulePatch(set, CompareTagMessages.getReportTitle(), CompareTagMessages.getFileContentLabel("1", this.from), CompareTagMessages.getFileContentLabel("2", this.to), this.parent);
    }

    private EntryRegistry buildFileSet(List nodes) {
        EntryRegistry set = new EntryRegistry();
        for (NamedKeyNode node : (List<NamedKeyNode>) nodes) {
            // Unchanged nodes are skipped. An all-unchanged selection gives an empty set, yet the
            // action is still enabled.
            if (node.getKey() != ChangeType5.UNCHANGED) {
                // Each changed node adds its descriptor, primary name, secondary name and
                // revision.
                set.register(node.getDescriptor(), node.getPrimaryName(), node.getSecondaryName(), node.getRevision());
            }
        }
        return set;
    }

    @Override
    protected void doExecute(Validatable2 target) {
        launchDiff((FileTableController) target);
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        return hasSelection((FileTableController) target);
    }
}
