package calmelio;

import javax.swing.JComponent;

/**
 * An OK/Cancel dialog page (see ErrorHandlingTask) whose check may be written as doRun,
 * doValidation, validate or commit, and whose form as createPanel or buildPanel.
 */
public abstract class AbstractPanel extends ErrorHandlingTask {

    /** Validation errors go to a handler that shows them without an owner frame. */
    protected AbstractPanel() {
        // The default handle has no owner frame.
        this(new PatchModel(WindowManager.instance.getDefaultHandle()));
    }

    protected AbstractPanel(SelectionHandler3 handler) {
        super(handler);
    }

    @Override
    protected JComponent createPanel() {
        return buildPanel();
    }

    protected JComponent buildPanel() {
        // A subclass must override createPanel or buildPanel; with neither, createPanel throws.
        throw new UnsupportedOperationException("createPanel needs to be overridden");
    }

    @Override
    protected void doRun() throws ValidationException {
        // doRun calls doValidation, then validate, then commit; overriding one link ends the chain
        // there, so a subclass overrides only one.
        doValidation();
    }

    protected void doValidation() throws ValidationException {
        validate();
    }

    protected void validate() throws ValidationException {
        commit();
    }

    protected void commit() throws ValidationException {
    }

    @Override
    protected void reset() {
        // The base state is reset before the subclass resets its view.
        super.reset();
        resetView();
    }

    @Override
    protected void onHide() {
        super.onHide();
        onShow();
        onShown();
    }

    protected void resetView() {
    }

    protected void onShow() {
    }

    protected void onShown() {
    }

    /** A page that is not editable in size keeps its packed size. */
    protected final void setEditable(boolean editable) {
        setEnabled(editable);
    }
}
