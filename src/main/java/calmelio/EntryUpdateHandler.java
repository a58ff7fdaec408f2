/*
 * Action that, for a selected file entry, runs one command per selected file group, all in one
 * task sequence registered with the project's listener registry. A single ExclusiveLock instance
 * is passed to the confirmation dialog and also builds each group's request.
 */
package calmelio;

import java.util.Iterator;

public final class EntryUpdateHandler extends ContextAction {
    private final ExclusiveLock lock = new ExclusiveLock();
    private final ProjectContext context;
    private final ConditionFilter filter;

    public EntryUpdateHandler(ProjectContext context) {
        this.context = Preconditions.checkNotNull(context);
        // Only entries in one of these six states enable the action: modified, added, removed,
        // conflicted, missing or merged.
        this.filter = new ConditionFilter();
        this.filter.setModified();
        this.filter.setAdded();
        this.filter.setRemoved();
        this.filter.setConflicted();
        this.filter.setMissing();
        this.filter.setMerged();
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
        if (entry == null) {
            return false;
        } else if (entry.hasStatus()) {
            return this.filter.accepts(entry.getStatus());
        } else if (entry.isDirectory()) {
            return entry.isUpdatable();
        } else {
            return false;
        }
    }

    @Override
    protected void performFor(TreeTableSelection selection, FileEntry entry) {
        ListenerRegistry registry = this.context.getListenerRegistry();
        Task task = this.createTask(entry);
        if (task == null) {
            return;
        }
        registry.addListener(task);
    }

    private Task createTask(FileEntry entry) {
        // Unless confirmation is skipped (Shift held), a declined dialog returns null and no task
        // is registered.
        if (!this.isModified() && !DialogHelper.isDialogConfirmed(this.lock, this.context.getContext())) {
            return null;
        } else {
            // The sequence reports to the application's update listener. An entry with no selected
            // groups yields an empty sequence, and that sequence is still registered.
            TaskSequence sequence = new TaskSequence(this.context.getApplicationContext().getUpdateListener(), this.context.getContext());
            Iterator iterator = entry.getSelectedGroups().iterator();

            while (iterator.hasNext()) {
                FileGroup group = (FileGroup) iterator.next();
                // Each group gets its own watch command run on that group's root; the sequence adds
                // them in the iteration order of getSelectedGroups.
                Action3 groupTask = new ListenerScopedHandler(this.lock.buildRequest(group), entry.createCommand(group),
                        this.context.getMessageSink());
                sequence.add(groupTask);
            }

            return sequence;
        }
    }
}
