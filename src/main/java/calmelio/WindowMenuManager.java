package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * Maintains a list of all top-level frames and provides the windows
 * whose menus need to be rebuilt.
 * <p>
 * This manager also exits the application when the last frame is closed,
 * unless a hidden menu frame exists.
 */

@SuppressWarnings({"ClassWithoutLogger"})
public final class WindowMenuManager {
    private final MenuBarProvider menuHost;
    private final Collection frames = new ArrayList();
    // this is the frame that displays the menu when no other frames are visible
    private final JFrame hiddenFrame;
    private boolean quitOnClose = true;
    private static final Logger2 LOG = ServiceRegistry.getLogger("q.frameManager");

    public WindowMenuManager(MenuBarProvider menuBarProvider) {
        EdtUtils.assertEdt();
        menuHost = Preconditions.checkNotNull(menuBarProvider);
        JMenuBar menu = menuBarProvider.getMenuBar();
        if (menu != null) {
            // a tiny undecorated frame that shows the menu bar
            hiddenFrame = new JFrame();
            hiddenFrame.getContentPane().setFocusable(true);
            hiddenFrame.setUndecorated(true);
            hiddenFrame.setJMenuBar(menu);
            // Kept at 1x1 pixels in the corner so that only its menu bar shows.
            hiddenFrame.setBounds(0, 0, 1, 1);
            hiddenFrame.setVisible(true);
        } else {
            hiddenFrame = null;
        }
    }

    public boolean shouldQuit() {
        // A hidden menu frame always prevents quitting, whatever the quitOnClose setting.
        return quitOnClose && hiddenFrame == null;
    }

    public void setQuitOnClose(boolean state) {
        quitOnClose = state;
    }

    public Collection getFrames() {
        return Collections.unmodifiableCollection(frames);
    }

    public boolean hasSubframe(Object object) {
        Preconditions.checkNotNull(object);
        return (findRegistry(object) != null);
    }

    public SubframeRegistry findRegistry(Object object) {
        for (CloseableWindow frame : (Collection<CloseableWindow>)getFrames()) {
            SubframeRegistry registry = frame.getGuard();
            // The first registry that claims the object wins; the iteration order is the order
            // frames were registered.
            if (registry != null && registry.handles(object)) {
                return registry;
            }
        }
        return null;
    }

    /**
     * Try to close all frames. Schedules the exit of the application, if all
     * frames could be closed.
     * @return true = all frames closed, none remaining
     */
    public boolean closeAll() {
        EdtUtils.assertEdt();
        // Iterates over a copy because closing a frame unregisters it from frames.
        Collection copy = new ArrayList(getFrames());
        boolean canShutdown = true;
        for (Iterator it = copy.iterator(); it.hasNext();) {
            CloseableWindow frame = (CloseableWindow) it.next();
            // Every frame is asked to close even after one refuses; exit happens only if all of
            // them closed.
            boolean ok = frame.closeIfAllowed(true);
            if (!ok)
                canShutdown = false;
        }
        if (!canShutdown)
            return false;

        menuHost.notifyAllClosed();
        scheduleExit();
        return true;
    }

    /**
     * Rebuild all Window menus.
     */
    void rebuildWindowMenus() {
        LOG.debug("rebuilding window menus");
        for (Iterator it = collectWindows().iterator(); it.hasNext();) {
            ManagedFrame window = (ManagedFrame) it.next();
            LOG.debug(" window " + window);
            window.runCleanup();
        }
    }

    /**
     * Adds a frame to the list of top-level frames and hides the hidden
     * frame (if it exists).
     *
     * @param frame top-level frame
     * @see #unregister(CloseableWindow)
     */
    void register(CloseableWindow frame) {
        EdtUtils.assertEdt();
        Preconditions.checkNotNull(frame);
        Preconditions.checkTrue(!frames.contains(frame));
        frames.add(frame);
        // While any real frame exists, the hidden menu frame is hidden.
        if (hiddenFrame != null)
            hiddenFrame.setVisible(false);
    }

    /**
     * Removes the frame from the list of top-level frames. If no frames remain,
     * shows the hidden frame (if it exists) or exits the application (if 'quitOnClose' is true).
     *
     * @param frame top-level frame
     * @see #register(CloseableWindow)
     */
    void unregister(CloseableWindow frame) {
        EdtUtils.assertEdt();
        Preconditions.checkNotNull(frame);
        Preconditions.checkTrue(frames.contains(frame));
        frames.remove(frame);

        // Only removing the last frame triggers the notification, the hidden-frame display or the
        // exit.
        if (frames.size() > 0)
            return;

        menuHost.notifyAllClosed();

        if (hiddenFrame != null) {
            hiddenFrame.setVisible(true);
            return;
        }

        if (quitOnClose)
            scheduleExit();
    }

    private void scheduleExit() {
        // Deferred to a later event so the current close handling finishes first.
        SwingUtilities.invokeLater(new ExitTask(this));
    }

    private Collection collectWindows() {
        Collection windows = new ArrayList();
        for (Iterator it = frames.iterator(); it.hasNext();) {
            CloseableWindow component = (CloseableWindow)it.next();
            windows.add(component);
            SubframeRegistry registry = component.getGuard();
            if (registry != null) {
                // Lists each frame followed by its subframes, in registration order.
                windows.addAll(registry.getSubframes());
            }
        }
        return windows;
    }
}
