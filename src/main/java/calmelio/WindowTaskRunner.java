/*
 * Shows dialogs and raises windows for a WindowManager, picking the parent window through
 * findWindow.
 */
package calmelio;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class WindowTaskRunner implements SelectionHandler5 {
    private final JFrame frame;
    final WindowManager owner;
    
    WindowTaskRunner(WindowManager owner, JFrame frame) {
        this.owner = owner;
        this.frame = frame;
    }
    
    @Override
    public int showDialog(DialogPage page) {
        Preconditions.checkNotNull(page);

        // On the event dispatch thread the page runs directly; from any other thread it is handed
        // to the event dispatch thread as a CancelTask, and page.getResult is read afterwards in
        // both cases.
        if(SwingUtilities.isEventDispatchThread()) {
            WindowManager.runInWindow(page, false, findWindow(), owner.stack);
        } else {
            EdtUtils.runOnEdt(new CancelTask(this, page));
        }

        return page.getResult();
    }

    @Override
    public void clearSelection() {
        Window target = findWindow();
        
        if(target != null) {
            target.toFront();
        }
    }

    /**
     * Chooses the window in order: the manager's current entry, else the frame's first listed
     * window or the frame itself, else the first pending window, else the manager's hidden window.
     */
    private Window findWindow() {
        EdtUtils.assertEdt();

        Window current = owner.currentEntry();

        if(current != null) {
            return current;
        }

        if(frame != null) {
            List candidates = (List) owner.framesToLists.get(frame);

            if((candidates == null) || (candidates.size() <= 0)) {
                return (Window) frame;
            } else {
                return (Window) candidates.get(0);
            }
        }

        if(owner.pending.size() > 0) {
            return (Window) owner.pending.get(0);
        } else {
            return owner.getHiddenWindow();
        }
    }
}
