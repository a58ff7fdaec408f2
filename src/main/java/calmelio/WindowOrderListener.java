/*
 * Keeps registry.pending ordered from the most to the least recently opened or activated frame.
 * When a frame closes, it is dropped from both pending and framesToLists.
 */
package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class WindowOrderListener extends WindowAdapter {
    final WindowManager registry;

    WindowOrderListener(WindowManager windowManager) {
        registry = windowManager;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        // The window must be a JFrame, or the cast throws ClassCastException.
        JFrame f = ((JFrame) e.getWindow());
        Preconditions.checkNotNull(f);

        // Move the frame to the head of the list.
        registry.pending.remove(f);
        // Removing the frame before adding it back keeps each frame in the list at most once, so a
        // repeat event moves it to index 0 instead of duplicating it.
        registry.pending.add(0, f);
    }

    @Override
    public void windowActivated(WindowEvent e) {
        JFrame f = ((JFrame) e.getWindow());
        Preconditions.checkNotNull(f);

        registry.pending.remove(f);
        registry.pending.add(0, f);
    }

    @Override
    public void windowClosed(WindowEvent e) {
        JFrame f = ((JFrame) e.getWindow());
        Preconditions.checkNotNull(f);

        registry.pending.remove(f);
        // framesToLists is cleared along with pending, so a closed frame leaves no entry in either
        // structure.
        registry.framesToLists.remove(f);
    }
}
