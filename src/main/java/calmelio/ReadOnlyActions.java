/*
 * Both factories build the same action and differ only in the writable flag. The action is enabled
 * for an entry that has entries. Performing it does not change files at once: it queues a
 * FileWritableTask with the entry's revisions on the controller's task runner.
 */
package calmelio;

/**
 * The two commands that make the selected local files read-only or writable.
 */
public final class ReadOnlyActions {
    private ReadOnlyActions() {
    }

    public static ContextAction makeReadOnly(Controller controller) {
        return new WritableAction(controller, false);
    }

    public static ContextAction makeWritable(Controller controller) {
        return new WritableAction(controller, true);
    }

    /**
     * Queues a {@link FileWritableTask} for the selected local files.
     */
    private static final class WritableAction extends ContextAction {
        private final Controller controller;
        private final boolean writable;

        WritableAction(Controller controller, boolean writable) {
            // Failing here makes a missing controller show up when the action is built, not when
            // it runs.
            this.controller = Preconditions.checkNotNull(controller);
            this.writable = writable;
        }

        @Override
        protected boolean isEnabledFor(TreeTableSelection selection, FileEntry entry) {
            // A null entry, or one without entries, disables the action.
            return entry != null && entry.hasEntries();
        }

        @Override
        protected void performFor(TreeTableSelection selection, FileEntry entry) {
            // false makes the files read-only and true makes them writable.
            controller.getTaskRunner().addRunnable(new FileWritableTask(entry.getRevisions(), writable));
        }
    }
}
