package calmelio;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Base frame whose size, position and maximized state can be saved and restored.
 */
public class WindowFrame extends JFrame {
    private static final Logger2 log = ServiceRegistry.getLogger("q.frame");
    /**
     * Maps each WindowBounds holder, matched by identity, to the set of frames sharing it. Used to
     * place windows so they don't stack on each other.
     */
    private static final Map windowsByDocument = StrategyHashMap.newIdentityMap();
    public static final StringValue closeAction = StringValue.valueOf("file-close");
    /**
     * Cmd+W on Mac, Ctrl+F4 elsewhere.
     */
    public static final KeyStroke closeKeyStroke = PlatformInfo.isMac() ? KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.META_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK);

    /**
     * Adds the standard "Close" menu item to the given menu.
     *
     * @param menu The menu in which the item should be inserted.
     */
    public static void addCloseItem(ActionRegistry menu) {
        menu.addAction(closeAction, closeKeyStroke, MessageText.getClose(), "Close this window.", null);
    }

    /**
     * Computes initial bounds for a window of the given size, placed where other windows leave room.
     *
     * @param size The size of the window.
     * @return The initial bounds for the window.
     */
    public static Rectangle getInitialBounds(Dimension size, ManagedFrame frame) {

        // Maximum window bounds leave out areas such as task bars and menu bars.
        final Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        return new Rectangle(findFreeLocation(frame, size, screen), size);
    }
    private boolean opened;
    private boolean closing;
    private boolean closed;
    private boolean disposed;
    private WindowBounds boundsHolder;

    /**
     * Must be created on the event dispatch thread unless debugging is enabled.
     */
    public WindowFrame() {
        if (!DebugUtils.isEnabled()) {
            EdtUtils.assertEdt();
        }
        // Enabling these events makes processComponentEvent and processWindowStateEvent run even
        // when no listener is registered.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.WINDOW_STATE_EVENT_MASK);
        // Closing goes through processWindowEvent and tryClose, so Swing itself must do nothing.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    @Override
    public String toString() {
        return getTitle() + " (" + getClass().getName() + ")";
    }

    /**
     * {@inheritDoc} This is an override hook.
     */
    @Override
    protected JRootPane createRootPane() {
        // JFrame's constructor calls this, so fields of this class are not yet set when it runs.
        return new MinimumSizeRootPane(this);
    }

    /**
     * {@inheritDoc} This frame must not be disposed yet.
     */
    @Override
    public final void show() {
        Preconditions.checkTrue(!disposed);
        super.show();
    }

    /**
     * Not overridable.
     */
    @Override
    public final void setDefaultCloseOperation(int operation) {
        super.setDefaultCloseOperation(operation);
    }

    /**
     * Processes component events.
     *
     * @param e The event to process.
     */
    @Override
    protected void processComponentEvent(ComponentEvent e) {
        // Bounds are saved only while neither maximize bit is set, so leaving the maximized state
        // restores the last normal bounds.
        if (boundsHolder != null && (getExtendedState() & (Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT)) == 0) // not maximized
        {
            switch (e.getID()) {
                case ComponentEvent.COMPONENT_MOVED:
                    boundsHolder.setSavedBounds(getBounds());
                    break;
                case ComponentEvent.COMPONENT_RESIZED:
                    if (PlatformInfo.isMac()) {
                        // On Mac a resize also records the normal state.
                        boundsHolder.setWindowState(Frame.NORMAL);
                    }
                    boundsHolder.setSavedBounds(getBounds());
                    break;
            }
        }
        super.processComponentEvent(e);
    }

    /**
     * Processes window state events.
     *
     * @param e The event to process.
     */
    @Override
    protected void processWindowStateEvent(WindowEvent e) {
        if (boundsHolder != null) {
            switch (e.getID()) {
                case WindowEvent.WINDOW_STATE_CHANGED:
                    // Only the maximize bits are stored; an iconified state is never saved.
                    boundsHolder.setWindowState(getExtendedState() & (Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT));
                    break;
            }
        }
        super.processWindowStateEvent(e);
    }

    /**
     * Processes window events.
     *
     * @param e The event to process.
     */
    @Override
    protected void processWindowEvent(WindowEvent e) {
        switch (e.getID()) {
            case WindowEvent.WINDOW_OPENED:
                onOpening();
                // Arms closing so that the first WINDOW_CLOSING after opening calls tryClose.
                closing = true;
                break;

            case WindowEvent.WINDOW_CLOSING:
                try {
                    // After a completed close, closing is false, so a repeated WINDOW_CLOSING does
                    // not call tryClose again.
                    if (closing) {
                        tryClose();
                    }
                    closing = false;
                } catch (UnsupportedFormatException e1) {
                    // A vetoed close returns before super, and closing stays true, so a later
                    // request tries again.
                    return;
                }
                break;

            case WindowEvent.WINDOW_CLOSED:
                // WINDOW_CLOSED can arrive more than once; onClosed runs only the first time.
                if (closed) {
                    log.fatal("WINDOW_CLOSED event was already processed, skipping this time");
                } else {
                    onClosed();
                    closed = true;
                }
                break;

            case WindowEvent.WINDOW_ACTIVATED:
                WindowActivationTracker.getInstance().windowActivated(this);
                onActivated();
                break;

            case WindowEvent.WINDOW_DEACTIVATED:
                WindowActivationTracker.getInstance().windowDeactivated(this);
                break;
        }
        super.processWindowEvent(e);
    }

    /**
     * Disposes of the resources held by this frame. This method may be called more than once; {@link #onDispose()} is only called the first time.
     */
    @Override
    public void dispose() {
        // super.dispose runs on every call. The synchronized flag lets only one caller reach
        // onDispose, even across threads.
        try {
            super.dispose();
        } catch (IllegalStateException e) {
            // ignore
        }
        synchronized (this) {
            if (disposed) {
                return;
            }
            this.disposed = true;
        }
        onDispose();
    }

    /**
     * {@inheritDoc} This method does nothing on MacOS X. Otherwise, it sets the icon image of this window.
     */
    @Override
    public void setIconImage(Image image) {
        if (PlatformInfo.isMac()) {
            return;
        }
        super.setIconImage(image);
    }

    /**
     * Sets whether the window is modified or not.
     *
     * @param modified True to designate this window as modified; false otherwise.
     */
    public final void setWindowModified(boolean modified) {
        getRootPane().putClientProperty("windowModified", modified);
    }

    /**
     * Returns whether the WINDOW_CLOSED event has been processed.
     *
     * @return True if {@link #onClosed()} has been called; false otherwise.
     */
    public final boolean isClosed() {
        return closed;
    }

    /**
     * Creates a timed action handle that can be used to close this window.
     *
     * @return The handle.
     */
    public final TimedAction2 createHandle() {
        return new OwnerCloseTask(this);
    }

    /**
     * Calls {@link #onOpen()}, but only the first time this method is called.
     */
    public final void openOnce() {
        if (opened) {
            return;
        }
        onOpen();
        opened = true;
    }

    /**
     * Changes the location and size of the window to the saved or given bounds. If other windows share the same bounds holder, then this
     * window will be moved to a free place. Associates this window with the given bounds holder.
     *
     * @param boundsHolder The object in which the bounds of this window should be saved.
     * @param defaultBounds The default bounds to use if there are no saved bounds.
     */
    public void attachBounds(WindowBounds boundsHolder, Rectangle defaultBounds) {
        // A frame can be attached only once; a second call throws.
        Preconditions.checkNotNull(boundsHolder);
        Preconditions.checkNotNull(defaultBounds);
        if (this.boundsHolder != null) {
            throw new MissingHeaderException("Bounds already set on " + DebugUtils.dump(this));
        }
        this.boundsHolder = boundsHolder;
        final boolean first = registerBounds(boundsHolder);
        // Saved bounds are used when valid. Otherwise the default is both used and saved.
        Rectangle bounds = boundsHolder.getValidBounds(this);
        if (bounds == null) {
            bounds = defaultBounds;
            boundsHolder.setSavedBounds(defaultBounds);
        }
        bounds = SwingUtils.clampToScreen(bounds);
        // Only the first window of a holder keeps the saved location. Later ones move to a free
        // spot on the screen containing the bounds.
        if (!first) {
            bounds.setLocation(findFreeLocation(this, bounds.getSize(), SwingUtils.screenBoundsAt(bounds.getLocation())));
        }
        setBounds(bounds);
        int state = boundsHolder.getWindowState();
        // State 0 (normal) is not applied, leaving the frame's current state.
        if (state != 0) {
            setExtendedState(state);
        }
    }

    /**
     * Requests this window to close by processing a WINDOW_CLOSING event.
     */
    public void requestClose() {
        // Goes through the same path as a user close, so tryClose can still veto it.
        processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * This is an override hook. Default implementation does nothing.
     */
    protected void onDispose() {
    }

    /**
     * This is an override hook. Default implementation does nothing.
     */
    protected void onOpen() {
    }

    /**
     * This is an override hook. Default implementation logs "opening ...".
     */
    protected void onOpening() {
        log.info("opening " + DebugUtils.dump(this));
    }

    /**
     * Calls {@link #dispose()}. This is an override hook. If the window shall <b>not</b> be disposed,
     * {@link UnsupportedFormatException} should be thrown.
     *
     * @throws UnsupportedFormatException If the window must stay open.
     */
    protected void tryClose() throws UnsupportedFormatException {
        dispose();
    }

    /**
     * This is an override hook. Default implementation logs "activated ...".
     */
    protected void onActivated() {
        log.debug("activated " + DebugUtils.dump(this));
    }

    /**
     * This is an override hook. Default implementation logs "closed ..." and unregisters the bounds. This method is called after this window is closed.
     */
    protected void onClosed() {
        log.info("closed " + DebugUtils.dump(this));
        // Overrides must call this, or the frame stays registered in windowsByDocument.
        unregisterBounds();
    }

    /**
     * Sets this frame's minimum and preferred sizes to the given value. Does nothing unless {@link JavaVersion#isJava15OrLater()}.
     *
     * @param size The new minimum and preferred size.
     */
    protected final void applyMinimumSize(Dimension size) {
        if (!JavaVersion.isJava15OrLater()) {
            return;
        }
        // Called by reflection so the class loads on runtimes lacking these setters.
        ReflectionUtils.invokeSetter(this, "setMinimumSize", Dimension.class, size);
        ReflectionUtils.invokeSetter(this, "setPreferredSize", Dimension.class, size);
    }

    /**
     * Associates the given bounds with this window.
     *
     * @param boundsHolder The owner of the bounds to register.
     * @return True if no other window is associated yet.
     */
    private boolean registerBounds(WindowBounds boundsHolder) {
        Set windowsOfDocument = (Set) windowsByDocument.get(boundsHolder);
        if (windowsOfDocument == null) {
            windowsOfDocument = new CustomHashSet(ValueMatcher.EQUALS_MATCHER);
            windowsByDocument.put(boundsHolder, windowsOfDocument);
        }
        windowsOfDocument.add(this);
        // True only for the first frame registered with this holder. The set matches frames with
        // equals.
        return windowsOfDocument.size() == 1;
    }

    /**
     * Undoes the effects done by {@link #registerBounds(WindowBounds)}.
     */
    private void unregisterBounds() {
        // Does nothing if attachBounds was never called. Otherwise the frame must be registered,
        // or a precondition fails.
        if (boundsHolder == null) {
            return;
        }
        final Set windowsOfDocument = (Set) windowsByDocument.get(boundsHolder);
        Preconditions.checkNotNull(windowsOfDocument);
        Preconditions.checkTrue(windowsOfDocument.remove(this));
        // An empty set is removed so the holder is not kept in the map.
        if (windowsOfDocument.isEmpty()) {
            windowsByDocument.remove(boundsHolder);
        }
        boundsHolder = null;
    }

    /**
     * Finds an unused location for the given window relative to the given screen bounds.
     *
     * @param window The window for which to find the free location.
     * @param size The size of the window.
     * @param screen The bounds of the screen.
     * @return The location.
     */
    private static Point findFreeLocation(final WindowFrame window, final Dimension size, Rectangle screen) {
        // Obstacles are all registered windows that are not maximized, across every holder, except
        // the given window itself.
        PopupLocator locator = new PopupLocator(screen);
        for (Iterator bi = windowsByDocument.keySet().iterator(); bi.hasNext();) {
            WindowBounds boundsHolder = (WindowBounds) bi.next();
            Set windowsOfDocument = (Set) windowsByDocument.get(boundsHolder);
            for (Iterator wi = windowsOfDocument.iterator(); wi.hasNext();) {
                WindowFrame otherWindow = (WindowFrame) wi.next();
                if (otherWindow != window && (otherWindow.getExtendedState() & (Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT)) == 0) // not maxed
                {
                    locator.addObstacle(otherWindow.getBounds());
                }
            }
        }
        return locator.findBestLocation(size);
    }
}
