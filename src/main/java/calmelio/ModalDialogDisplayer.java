/*
 * Shows a DialogPage modally on top of the current window. That window is the registry's current
 * modal dialog, or else the first entry in the windows list, or else the frame. When called off
 * the event dispatch thread, showDialog wraps itself and the dialog in a DispatchTask for
 * EdtUtils.runOnEdt, so all window work happens on that thread. In both cases it returns
 * dialog.getResult() afterwards.
 */
package calmelio;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * SelectionHandler5 implementation which displays the given dialog on top of
 * the current window.
*/
class ModalDialogDisplayer implements SelectionHandler5 {
    final JFrame frame;
    final List windows;
    final WindowManager registry;

    ModalDialogDisplayer(WindowManager registry, JFrame frame, List child) {
        this.registry = registry;
        this.frame = frame;
        windows = child;
    }

    @Override
    public int showDialog(DialogPage dialog) {
        Preconditions.checkNotNull(dialog);
        if (SwingUtilities.isEventDispatchThread()) {
            Window parentWindow = currentWindow();
            ServiceRegistry.getLogger("q.dialogDisplayer")
                    .debug("Showing parent modal dialog '"
                            + dialog.getTitle()
                            + "' on top of '"
                            + DebugUtils.identityString(parentWindow)
                            + "'"
                            + "\noriginal frame: "
                            + DebugUtils.identityString(frame));
            // A ModalDialog3 parent makes the new dialog join registry.stack. With the workaround
            // flag set, any ModalDialog3 parent qualifies; without it, the parent must already be
            // in the stack. Every other parent sends the dialog to the windows list.
            List target;
            if (WindowManager.workAroundForBug6525366) {
                target = parentWindow instanceof ModalDialog3 ? registry.stack : windows;
            } else {
                target = parentWindow instanceof ModalDialog3 && registry.stack.contains(parentWindow)
                        ? registry.stack
                        : windows;
            }

            // The second argument is true exactly when the windows list was chosen.
            WindowManager.runInWindow(dialog, target == windows, parentWindow, target);
            // Once runInWindow returns, focus goes back to the parent's most recent focus owner,
            // or to the parent window itself if there is none.
            if (parentWindow != null) {
                Component mostRecentFocusOwner = parentWindow.getMostRecentFocusOwner();
                if (mostRecentFocusOwner != null) {
                    mostRecentFocusOwner.requestFocus();
                } else {
                    parentWindow.requestFocus();
                }
            }
        } else {
            EdtUtils.runOnEdt(new DispatchTask(this, dialog));
        }
        return dialog.getResult();
    }

    @Override
    public void clearSelection() {
        // Brings the current window, as chosen by currentWindow, to the front.
        currentWindow().toFront();
    }

    /**
     * Must run on the event dispatch thread, which assertEdt checks. Entries in windows must be
     * Window instances for the cast to succeed.
     */
    private Window currentWindow() {
        EdtUtils.assertEdt();
        ModalDialog3 display = registry.currentEntry();
        return display != null
                ? display
                : windows.size() > 0
                    ? (Window) windows.get(0)
                    : frame;
    }
}
