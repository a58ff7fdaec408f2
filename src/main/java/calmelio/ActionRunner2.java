/*
 * Builds a diff command from the view and runs actions behind a "Please Wait" dialog. getModel
 * creates the command, and setModel wraps a given action in a task sequence with the application's
 * update listener.
 */
package calmelio;

class ActionRunner2 implements ModelProvider2 {
    final ApplicationContext commandContext;
    final SelectionHandler5 context;
    final Callback3 callback;
    final ProjectView view;

    ActionRunner2(ProjectView view, ApplicationContext commandContext, SelectionHandler5 context, Callback3 callback) {
        this.view = view;
        this.commandContext = commandContext;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public CvsCommand getModel() {
        CvsCommand command = view.createDiffEntry(AppDirectories.getTempDirectory(), CompositeFactory.create(view.settings, commandContext.getHost().getHeader()));
        // The cache handler is cleared with an explicit null, which is cast so the BooleanCallback
        // overload is picked.
        command.setCacheHandler((BooleanCallback)null);
        return command;
    }

    @Override
    public void setModel(Action3 action) {
        DialogPanel.show(TaskSequence.create(action, commandContext.getUpdateListener(), context), this.callback, "Please Wait", true, view.context);
    }
}
