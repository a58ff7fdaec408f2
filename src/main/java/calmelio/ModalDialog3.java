/*
 * Shows a DialogPage in a blocking modal dialog. create picks the owner type, and show sets
 * modality, sizes the dialog to the page's component, tells the page about navigation around the
 * blocking call, disposes the dialog and logs the outcome. init wires the page to the dialog,
 * installs its component and default button, and resets it. The counter that numbers dialogs in
 * the log is static and only touched on the event dispatch thread.
 */
package calmelio;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Modal dialog showing a {@link DialogPage}.
 */
public final class ModalDialog3 extends ModalDialog2 {

    private final DialogPage model;

    private static int dialogCount;

    /**
     * A JDialog or JFrame owner is passed on to the superclass. Any other Window, or null,
     * produces an ownerless dialog.
     */
    public static ModalDialog3 create(DialogPage page, Window owner) {
        EdtUtils.assertEdt();

        if (owner instanceof JDialog) {
            return new ModalDialog3((JDialog) owner, page);
        }
        else if (owner instanceof JFrame) {
            return new ModalDialog3((JFrame) owner, page);
        }
        else {
            return new ModalDialog3(page);
        }
    }

    /** Call this method only once for each dialog instance.
     * This method does not return until the dialog has been closed.
     */
    public static void show(ModalDialog3 dialog, boolean isDocumentModal) {
        Preconditions.checkNotNull(dialog);
        EdtUtils.assertEdt();

        // Modality is set before the dialog is shown, since it has to be in place when the
        // blocking show starts.
        dialog.applyModality(isDocumentModal);

        DialogPage page = dialog.model;
        dialog.setup();
        dialog.setTitle(page.getTitle());
        // Whether the dialog can be resized is taken from the page's isEnabled flag.
        dialog.setResizable(page.isEnabled());
        Logger2 logger = ServiceRegistry.getLogger("q.dialogs");
        // The id ties the "Showing" and "Showed" log lines for one dialog together.
        int id = dialogCount++;
        logger.info("Showing dialog " + id + " (" + DebugUtils.identityString(dialog)
                + ") '" + page.getTitle() + "' (owner: " + DebugUtils.identityString(dialog.getOwner()) + ")");
        SwingUtils.packAndKeepSize(dialog, page.createComponent());

        // navigateForward runs just before the blocking show, and navigateBack right after the
        // dialog closes, before it is disposed.
        page.navigateForward();
        dialog.show(); // blocks until dialog has been closed
        page.navigateBack();

        try {
            // Failures while disposing are swallowed, so the closing log line is still written.
            dialog.dispose();
        } catch (Exception e) {
            // ignored
        }

        logger.info("Showed dialog " + id + " (" + DebugUtils.identityString(dialog)
                + ") '" + page.getTitle() + "', result=" + page.getResult());
    }

    private ModalDialog3(DialogPage page) {
        this.model = Preconditions.checkNotNull(page);
    }

    private ModalDialog3(JFrame owner, DialogPage page) {
        super(owner);
        this.model = Preconditions.checkNotNull(page);
    }

    private ModalDialog3(JDialog owner, DialogPage page) {
        super(owner);
        this.model = Preconditions.checkNotNull(page);
    }

    @Override
    protected void init() {
        // The owner is set before the page builds its component, and reset is called last, once
        // content and default button are installed.
        model.setOwner(this);
        model.show();
        setContentPane(model.createComponent());
        getRootPane().setDefaultButton(model.getDefaultButton());
        model.reset();
    }

    @Override
    protected void onShow() {
        super.onShow();
        model.onHide();
    }

    @Override
    protected void onCancel() {
        model.dismiss();
    }

    private void applyModality(boolean isDocumentModal) {
        // Dialog.ModalityType is accessed via reflection, since it does not exist before Java 6.

        if (!JavaVersion.isJava16OrLater()) {
            // Java 5:

            setModal(true);
            return;
        }

        try {
            // Java 6:

            Class enumType = Class.forName("java.awt.Dialog$ModalityType");
            // The flag chooses between DOCUMENT_MODAL, which blocks only the owner's window
            // hierarchy, and APPLICATION_MODAL, which blocks all windows.
            Field enumField = enumType.getDeclaredField(isDocumentModal ? "DOCUMENT_MODAL" : "APPLICATION_MODAL");

            Method setModalityMethod = getClass().getMethod("setModalityType", enumType);
            setModalityMethod.invoke(this, enumField.get(null));
        }
        catch (ClassNotFoundException e) {
            throw new UnknownTokenException(e);
        }
        catch (NoSuchFieldException e) {
            throw new UnknownTokenException(e);
        }
        catch (NoSuchMethodException e) {
            throw new UnknownTokenException(e);
        }
        catch (IllegalAccessException e) {
            throw new UnknownTokenException(e);
        }
        catch (InvocationTargetException e) {
            throw new UnknownTokenException(e);
        }
    }
}
