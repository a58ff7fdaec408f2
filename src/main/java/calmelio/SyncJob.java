/*
 * Compares two tags across the file groups of an entry and shows the differences. start gathers
 * the groups, controller, repository root and view, then executes the job. process runs every
 * group through a combined tag-diff and remote-state sink that fills one shared StatusNode tree,
 * and it stops at the first group that fails. Only when all groups succeed is the tree pruned,
 * checked for which tags were found, and handed to a dialog task on the event thread.
 */
package calmelio;

import java.util.List;

final class SyncJob extends AbstractCompareRunner {
    final String firstTag;
    final String secondTag;
    private final CvsDirectory rootDirectory;
    final Controller context;
    final ListenerRegistry listenerRegistry;
    final Describer describer;
    ProjectWindow window;
    ManagedFrame frame;

    public static void start(String firstTag, String secondTag, RefreshOption refreshOption, FileEntry entry, ListenerRegistry listenerRegistry) {
        List groups = entry.getFileGroups();
        Controller context = entry.getController();
        CvsDirectory root = TreeUtil.findRoot(entry.getDirectory());
        Describer describer = entry.getCallback().getView();
        (new SyncJob(firstTag, secondTag, groups, context, root, refreshOption, describer, listenerRegistry)).execute();
    }

    private SyncJob(String firstTag, String secondTag, List groups, Controller context, CvsDirectory rootDirectory, RefreshOption refreshOption, Describer describer, ListenerRegistry listenerRegistry) {
        super(groups, listenerRegistry, refreshOption, context);
        Preconditions.checkNotNull(firstTag);
        Preconditions.checkNotNull(secondTag);
        this.firstTag = firstTag;
        this.secondTag = secondTag;
        this.rootDirectory = rootDirectory;
        this.context = context;
        this.listenerRegistry = listenerRegistry;
        this.describer = describer;
    }

    @Override
    protected boolean process(List groups, DoubleHandler handler) {
        StatusNode root = new StatusNode();
        // A false result from any group skips showResult entirely, so a partial tree is never
        // shown.
        if (!this.collect(groups, root, handler)) {
            return false;
        } else {
            this.showResult(root);
            return true;
        }
    }

    private boolean collect(List groups, StatusNode root, DoubleHandler handler) {
        // The progress iterator also serves as the progress handler given to each group's resolver
        // sink.
        ProgressIterator iterator = new ProgressIterator(groups, handler);

        while (iterator.hasNext()) {
            FileGroup group = (FileGroup) iterator.next();
            CvsDirectory directory = group.getFirstDirectory();
            // Gets the node for this group's first directory inside the shared tree, starting from
            // the job's root directory.
            StatusNode node = TagDiffCollector.buildPath(this.rootDirectory, directory, root);
            node.addDirectory(directory);
            ActionHandler3 sink = this.createSink(node, SetFilter.create(group, directory), directory, iterator);
            if (!this.processEntry(sink, group, directory, handler)) {
                return false;
            }
        }

        return true;
    }

    private ActionHandler3 createSink(StatusNode node, PiFilter filter, CvsDirectory directory, DoubleHandler handler) {
        ActionHandler3 tagSink = TagDiffCollector.create(node, this.firstTag, this.secondTag, filter);
        ActionHandler3 resolver = RemoteStateResolver.create(directory, this.context.getSelectionListener(), handler);
        // The composite joins the tag-diff collector, limited by the group's filter, with the
        // remote state resolver for the directory.
        return CompositeSink.of(tagSink, resolver);
    }

    private void showResult(StatusNode root) {
        root.prune();
        StatusFlagListener flags = new StatusFlagListener(this);
        StatusTreeWalker.walk(root, (CvsDirectory) null, flags);
        // There are four outcomes. Neither flag set shows an info dialog and stops. Only hasBranch
        // set asks whether to continue without firstTag, and only hasStatus set asks the same
        // about secondTag. Both flags set go straight to the result dialog, and declining a
        // confirmation stops without showing results.
        if (!flags.hasStatus) {
            if (!flags.hasBranch) {
                DialogHelper.showInfoDialogQuiet(CompareTagMessages.getName(), CompareTagMessages.noRevisionForTagsMessage(this.firstTag, this.secondTag), CompareTagMessages.noRevisionForTagsHint(), this.getOwner());
                return;
            }

            if (!DialogHelper.showConfirmDialog(CompareTagMessages.getName(), CompareTagMessages.noRevisionForTagMessage(this.firstTag), CompareTagMessages.noRevisionForTagHint(), CompareTagMessages.getContinueLabel(), false, this.getOwner())) {
                return;
            }
        } else if (!flags.hasBranch && !DialogHelper.showConfirmDialog(CompareTagMessages.getName(), CompareTagMessages.noRevisionForTagMessage(this.secondTag), CompareTagMessages.noRevisionForTagHint(), CompareTagMessages.getContinueLabel(), false, this.getOwner())) {
            return;
        }

        // The result dialog is shown through the Swing event thread, where Swing expects UI work
        // to run.
        EdtUtils.runOnEdt(new ShowDialogTask2(this, root));
    }

    private SelectionHandler5 getOwner() {
        // Dialogs use the window's owner when a window is set, and otherwise the controller's
        // context.
        if (this.window != null) {
            return this.window.getWindowOwner();
        }

        return this.context.getContext();
    }
}
