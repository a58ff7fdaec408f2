package calmelio;

import java.io.IOException;

/**
 * Action offering a choice between export, status and change report for a file with no revision,
 * the root, or a virtual directory.
 */
public final class ActionHandler2 extends ContextAction {
    private final ModeSelectionPanel2 selection = new ModeSelectionPanel2();
    private final Controller repo;
    private final ViewContext cache;
    private final ConditionFilter pipeline;

    public ActionHandler2(Controller projectContext, ViewContext viewContext) {
        repo = Checks.checkNotNull(projectContext);
        cache = Checks.checkNotNull(viewContext);
        // The filter accepts entries in any of the states set below; isEnabledFor uses it only for
        // file slots (the selected rows' summary).
        pipeline = new ConditionFilter();
        pipeline.setRenamed();
        pipeline.setConflicted();
        pipeline.setUnknown();
        pipeline.setMissing();
        pipeline.setRemoved();
        pipeline.setMoved();
        pipeline.setCopied();
        pipeline.setIgnored();
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection tableSelection, FileEntry slot) {
        // Returns false for no selection, for rows that the filter refuses, for a non-file slot
        // without a revision, for a non-virtual directory, and for an empty change set.
        if (slot == null) {
            return false;
        } else if (slot.isFile()) {
            // The selected rows (one or several) pass when their summary does.
            if (slot.hasRevision()) {
                return false;
            } else {
                return pipeline.accepts(slot.getStatus());
            }
        } else if (!slot.hasRevision()) {
            return false;
        } else if (slot.isRootSelection()) {
            return true;
        } else {
            CvsTreeNode node = slot.getNode();
            if (!node.isVirtualCvsDirectory()) {
                return false;
            } else if (node.isChangeSetNode()) {
                return node.getChangeSet().itemCount() > 0;
            } else {
                return true;
            }
        }
    }

    @Override
    protected void performFor(TreeTableSelection tableSelection, FileEntry slot) {
        // The panel's enabled state is true only when no files are selected and the node is a
        // virtual directory.
        selection.setEnabledState(slot.getFiles().isEmpty() && slot.getNode().isVirtualCvsDirectory());
        SelectionHandler5 context = repo.getContext();
        if (!DialogHelper.isDialogConfirmed(selection, context)) {
            return;
        }

        Workspace workspace;
        try {
            // An IOException here is reported to the user and nothing is registered.
            workspace = createTask(selection, ParentDirectoryListener.create(repo), slot, repo.getMessageSink(), cache);
        } catch (IOException e) {
            Errors.reportIoError(e, context);
            return;
        }

        Describer describer = slot.getCallback().getView();
        CommandHandler2.register(workspace, repo, describer);
    }

    /**
     * Checks the panel options in order: first selected, then second enabled, then third enabled;
     * the first match decides the task.
     */
    private static Workspace createTask(ModeSelectionPanel2 panel, FileCallback fileCallback, FileEntry slot, MessageSink sink, ViewContext viewContext) throws IOException {
        if (panel.isFirstSelected()) {
            return new ExportTask(fileCallback, slot, sink, viewContext);
        } else if (panel.isSecondEnabled()) {
            return new StatusOperation(fileCallback, slot, sink);
        } else if (panel.isThirdEnabled()) {
            return new ChangeReport(slot, sink);
        } else {
            // Reached only when no option qualifies, so execute reports it as an IOException.
            throw new MissingHeaderException("Nothing selected");
        }
    }
}
