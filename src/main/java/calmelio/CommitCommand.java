package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Context action that commits the selected entries.
 *
 * @see CommitPanel
 * @see CommitAction3
 */
public final class CommitCommand extends ContextAction
{
    static final Logger2 commitLabel = ServiceRegistry.getLogger("sm.command.commit");

    /**
     * Collects the commit tasks for the given nodes and adds them, together
     * with the change-list, tag and delta tasks, to the sink.
     *
     * @param  nodes    the file groups to be committed
     * @param  filter   the condition filter for selecting the change types
     * @param  optl     the panel with the log message and options
     * @param  context  the controller that owns the commit action
     * @param  deep     <code>true</code> to pass the file labels to the
     *                  commit tasks
     * @param  sink     the sink receiving the tasks
     */
    public static void dispatchCommit(Iterable nodes, CiFilter filter,
        CommitPanel optl, Controller context, boolean deep, TaskSink sink)
    {
        final FileLabelManager labels = context.getLabels();

        final List tasks = new ArrayList();
        final List deps = new ArrayList();

        /* Collect the commit tasks for the selected files. */
        collectEntries(nodes, optl, context, filter, deep ? labels : null, tasks, deps);

        for (final Iterator it = tasks.iterator(); it.hasNext(); )
            sink.add((Action3) it.next());

        if (optl.isRecursive())
            ChangeListLoader.loadChanges(nodes, filter, context, sink);

        /* The tag tasks follow the commit tasks. */
        for (final Iterator it = deps.iterator(); it.hasNext(); )
            sink.add((Action3) it.next());

        if (optl.isKeywordSubstitution())
            addPlainEntries(nodes, filter, labels, context, sink);
    }

    /**
     * Asks the user to confirm the commit if handled entries are involved.
     *
     * @param  item          the topmost item to be committed
     * @param  items         the items to be committed
     * @param  context       the window to be parent of the dialog box
     * @param  commitTarget  the registry of handlers for the entries
     *
     * @return <code>true</code> if the commit may take place, or
     *         <code>false</code> if not.
     */
    public static boolean confirmCommit(CvsDirectory item, Set items,
        SelectionHandler5 context, HandlerRegistry commitTarget)
    {
        // The dialog is shown only when handled, non-ignored entries are involved; otherwise the
        // commit goes ahead without asking.
        if (items.size() > 0) {
            if (!hasCommittableItem(items, commitTarget))
                return true;
        } else if (!containsAncestor(item, commitTarget))
            return true;

        return DialogHelper.showConfirmDialog(CommitTexts.commitTitle(), CommitTexts.changeSetQuestion(),
            CommitTexts.changeSetWarning(), CommitTexts.continueButtonLabel(),
            false, context);
    }

    /**
     * Create a command handler for a view context and a file tree node.
     *
     * @param  item        the view context the handler works on
     * @param  infoSource  the node to be handled
     * @param  control     the controller that will gain ownership of the handler
     *
     * @return  the created handler, or <code>null</code> if handlers are not
     *          supported or <code>item</code> is <code>null</code>
     */
    public static ActionHandler4 createHandler(ViewContext item, FileEntry infoSource, Controller control)
    {
        // Returns null when the license does not enable the handler or no view context is given.
        if (!control.getApplicationContext().getHost().getHeader().isEnabled())
            return null;
        else if (item == null)
            return null;

        return new ActionCallback2(control, infoSource, item);
    }

    private final LicenseInfo policy;
    private final CompareOptionsPanel messages;
    private final NodeSelectionTree owner;
    private final Controller context;
    private final ConditionFilter filter;
    private final ViewContext hook;

    public CommitCommand(NodeSelectionTree owner, Controller context,
        ViewContext optpp)
    {
        this.owner = Preconditions.checkNotNull(owner);
        this.context = Preconditions.checkNotNull(context);
        this.policy = context.getApplicationContext().getHost().getHeader();
        this.hook = optpp;

        // Edited, added, deleted, renamed and conflicted entries can be committed.
        this.filter = new ConditionFilter();
        filter.setModified();
        filter.setAdded();
        filter.setDeleted();
        filter.setRenamed();
        filter.setConflicted();

        this.messages = new CompareOptionsPanel(context.getContext(),
            context.getApplicationContext().getHost().getHeader().isEnabled());
    }

    protected boolean isEnabledFor(TreeTableSelection selection,
        FileEntry infoSource)
    {
        if (infoSource == null)
            return false;
        else if (!infoSource.getRequest().isOpen())
            return false;

        // A modified entry must pass the filter. A conflicted one must be committable. Anything
        // else is refused.
        if (infoSource.isModified())
            return this.filter.accepts(infoSource.getChangeType());
        else if (infoSource.isConflicted())
            return infoSource.isCommittable();
        else
            return false;
    }

    protected void performFor(TreeTableSelection selection, FileEntry infoSource)
    {
        if (!infoSource.isModified() && !infoSource.isConflicted())
            return;

        // An entry that is conflicted but not modified needs the status check first.
        if (!infoSource.isModified() &&
            !checkStatus(infoSource.getDirectory(), this.context.getContext()))
            return;

        if (this.policy.isEnabled() && !confirmCommit(infoSource.getDirectory(),
            infoSource.getEntries(), this.context.getContext(), this.owner.getRoot()))
            return;

        final Task task = createChange(infoSource, this.context);
        if (task == null)
            return;

        this.context.getTaskRunner().addRunnable(task);
    }

    /** Check for unresolved conflicts and display a warning to the user. */
    private boolean checkStatus(CvsDirectory item, SelectionHandler5 parent)
    {
        final ScopedState visitor = new ScopedState();
        DirectoryWalker.walk(item, visitor);

        if (visitor.isEmpty())
            return true;

        return DialogHelper.showConfirmDialog(CommitTexts.commitTitle(), CommitTexts.unresolvedConflictsQuestion(),
            CommitTexts.resolveConflictsWarning(), CommitTexts.continueButtonLabel(), false, parent);
    }

    private Task createChange(FileEntry node, Controller context)
    {
        final ActionHandler4 hook = createHandler(this.hook, node, context);

        // In batch mode the options are checked without a dialog, and a validation failure quietly
        // cancels the commit.
        if (isModified()) {
            this.messages.setup(node, context, hook, false);

            try {
                this.messages.doRun();
            } catch (ValidationException oo) {
                return null;
            }
        } else {
            this.messages.setup(node, context, hook, true);
            if (!DialogHelper.isDialogConfirmed(this.messages, context.getContext()))
                return null;
        }

        // The binary flag controls both deep labelling and the remote-state refresh.
        final boolean recursive = this.messages.isBinary();

        final List list = node.getAllFiles();

        final TaskSequence bz = new TaskSequence(context.getApplicationContext().getUpdateListener(), context.getContext());
        dispatchCommit(list, this.filter, this.messages, context, recursive, bz);
        DiffTaskRunner.scheduleIterable((Iterable) list, context.getActions(), bz);

        if (recursive)
            RemoteStateRefresher.submitLoad(list, context, bz);

        return bz;
    }

    /** Checks if the specified files can be committed. */
    private static boolean hasCommittableItem(Set items, HandlerRegistry handlers)
    {
        for (final Iterator it = items.iterator(); it.hasNext(); ) {
            final Entry item = (Entry) it.next();

            // Ignored entries and entries without a handler do not count.
            if (item.getType() == ChangeType4.IGNORED || handlers.findHandler(item) == null)
                continue;
            else
                return true;
        }

        return false;
    }

    /** Checks if the item is an ancestor of any non-ignored entry of the handlers. */
    private static boolean containsAncestor(CvsDirectory item,
        HandlerRegistry handlers)
    {
        for (Iterator it = handlers.getHandlers().iterator(); it.hasNext(); ) {
            final MessageSet group = (MessageSet) it.next();

            for (final Iterator i2 = group.getItems().iterator(); i2.hasNext(); ) {
                final Entry fi = (Entry) i2.next();
                if (fi.getType() != ChangeType4.IGNORED) {
                    CvsDirectory parent = fi.getParent();

                    // Walks every ancestor of each non-ignored handled entry up to the root.
                    while (parent != null) {
                        if (parent == item)
                            return true;

                        parent = parent.getParent();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Collects a commit task for each file group, and a tag task for each
     * group if a tag has been entered.
     *
     * @param  collector   the file groups to be committed
     * @param  entries     the panel with the commit options
     * @param  context     the controller to be used for the current request
     * @param  infoSource  the filter for the change types
     * @param  output      the file labels, or <code>null</code>
     * @param  changes     the list used to collect the commit tasks
     * @param  tags        the list used to collect the tag tasks
     */
    private static void collectEntries(Iterable collector, CommitPanel entries,
        Controller context, CiFilter infoSource, FileLabelManager output,
        List changes, List tags)
    {
        final String label = entries.getNavigator();

        final MessageSink files = context.getMessageSink();
        final ContextProvider root = context.getViewContext().getRepository().getRoot();

        for (Iterator it = collector.iterator(); it.hasNext(); ) {
            final FileGroup group = (FileGroup) it.next();
            final CommitAction3 types;

            if (group.hasFiles()) {
                final Collection nodes = group.getFilesMatching(infoSource);

                types = CommitAction3.forFiles(nodes);
            } else {
                types = CommitAction3.forFile(group.getLocalFile());
            }

            // The panel fills in the options of each group's commit (message, recursion, force,
            // dry run).
            entries.fillOptions(types);

            final CvsCommand command = CvsCommand.create(group.getRoot(), files,
                context.getContext(), root, context);
            
            final ResultEntryRunner limit;

            /* Add a tag task if the corresponding text field isn't empty. */
            if (label != null) {
                limit = new ResultEntryRunner(label, command, files);
                tags.add(limit);
            } else
                limit = null;

            // Each commit task hands the files it committed to its group's tag task, if any.
            changes.add(new ExecutionWrapper(types, command, files, output, limit));
        }
    }

    /**
     * Adds a task for each file group to the sink that fetches the editors of its files.
     *
     * @see #dispatchCommit(Iterable, CiFilter, CommitPanel, Controller, boolean, TaskSink)
     */
    private static void addPlainEntries(Iterable collector, CiFilter infoSource,
        FileLabelManager labels, Controller context, TaskSink sink)
    {
        final MessageSink files = context.getMessageSink();
        final ContextProvider root = context.getViewContext().getRepository().getRoot();

        for (final Iterator it = collector.iterator(); it.hasNext(); ) {
            final FileGroup group = (FileGroup) it.next();

            final CvsCommand command = CvsCommand.create(group.getRoot(), files,
                context.getContext(), root, context);

            final CommandHandler change;
            if (group.hasFiles()) {
                final Collection nodes = group.getFilesMatching(infoSource);

                change = EditorsCommand.forRevisions(nodes);
            } else {
                change = EditorsCommand.forRevision(group.getLocalFile());
            }

            // The editors task is added with the arguments 25 and false.
            sink.add(CompositeFetchTask.create(change, command, labels, files), 25, false);
        }
    }
}
