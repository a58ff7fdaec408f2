/*
 * Action handler that, when triggered, builds an export task for one file entry from the
 * controller's output and the view callback. If that succeeds, it disables the triggering action,
 * registers the task with the entry's view describer, and queues an EnableOnSelectListener holding
 * this handler and the action on the controller's task runner.
 */
package calmelio;

import java.io.IOException;

final class ActionCallback2 implements ActionHandler4 {
    final Controller context;
    final FileEntry rp;
    final ViewContext callback;

    ActionCallback2(Controller context, FileEntry rp, ViewContext callback) {
        this.context = context;
        this.rp = rp;
        this.callback = callback;
    }

    @Override
    public void onAction(final TimedAction2 action) {
        final ExportTask ec;
        try {
            ec = new ExportTask(
                    ParentDirectoryListener.create(this.context),
                    this.rp,
                    this.context.getOutput(),
                    this.callback
            );
        } catch (final IOException e) {
            // If the export task can't be built, the failure is only logged and the action is left
            // as it was.
            CommitCommand.commitLabel.debug(e.getMessage(), e);
            return;
        }

        // Disabled only after construction succeeded, so a failed setup never leaves the action
        // disabled.
        action.setEnabled(false);
        final Describer describer = this.rp.getCallback().getView();
        CommandHandler2.register(ec, this.context, describer);
        this.context.getTaskRunner().addRunnable(new EnableOnSelectListener(this, action));
    }
}
