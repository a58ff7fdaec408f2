/*
 * Modal dialog wrapped around a ViewHandler's component, used either to edit an existing item
 * (applyTo loads it into the handler) or to add a new one (fetchResult resets the handler first).
 * When the dialog is confirmed, markDone asks the handler to build the value from the item. A
 * ValidationException goes to the error handler and returns without calling super.markDone, so the
 * dialog is not completed. onHide always closes the handler.
 */
package calmelio;

import javax.swing.JComponent;

final class BlockingTaskRunner extends ToolbarButtonBase {

    public static boolean applyTo(Object item, EntryPanelBuilder panelBuilder) {
        final ViewHandler worker = panelBuilder.getSettings();

        BlockingTaskRunner runner = new BlockingTaskRunner(item, worker, panelBuilder.getFactory());
        worker.setValue(item);
        runner.setTitle(Messages.editTitle());

        return DialogHelper.isDialogConfirmed(runner, panelBuilder.getModel());
    }

    /**
     * Returns null when the dialog is not confirmed; otherwise the value markDone stored, built
     * with a null item.
     */
    public static Object fetchResult(EntryPanelBuilder panelBuilder) {
        final ViewHandler worker = panelBuilder.getSettings();

        BlockingTaskRunner runner = new BlockingTaskRunner(null, worker, panelBuilder.getFactory());
        worker.reset();
        runner.setTitle(Messages.addTitle());

        if (!DialogHelper.isDialogConfirmed(runner, panelBuilder.getModel())) {
            return null;
        }

        return runner.result5;
    }

    private final Object item;
    private final SelectionHandler3 errorHandler;
    private final ViewHandler worker;
    private Object result5;

    private BlockingTaskRunner(Object item, ViewHandler worker, SelectionHandler3 errorHandler) {
        this.item = item;
        this.worker = Preconditions.checkNotNull(worker);
        this.errorHandler = Preconditions.checkNotNull(errorHandler);
    }

    protected JComponent createPanel() {
        return worker.getComponent();
    }

    protected void onHide() {
        super.onHide();

        worker.close();
    }

    public void markDone() {
        // Cleared first so a getValue that throws leaves no result from an earlier attempt.
        result5 = null;
        try {
            result5 = worker.getValue(item);
        } catch (ValidationException e) {
            errorHandler.onSelect(e);
            return;
        }
        // The handler is reset only after a successful read, so on a validation error the user's
        // input stays in place.
        worker.reset();

        super.markDone();
    }

}
