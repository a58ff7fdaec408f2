package calmelio;

import java.util.Collection;

/**
 * Base class for all windows that can be closed programmatically.
 */
public abstract class CloseableWindow extends ManagedFrame {

    private SubframeRegistry guard;

    protected CloseableWindow(WindowMenuManager manager) {
        super(manager);
    }

    @Override
    public CloseableWindow createViewModel() {
        return this;
    }

    /**
     * Closes this window if allowed; otherwise the window stays open.
     * {@inheritDoc}
     */
    @Override
    protected final void tryClose() throws UnsupportedFormatException {
        // shouldQuit is true only for the last window when the manager asks to quit. The exception
        // tells WindowFrame to keep the window open.
        if (!closeIfAllowed(isOnlyWindow() && getManager().shouldQuit())) {
            throw new UnsupportedFormatException();
        }
    }

    @Override
    protected void onOpening() {
        super.onOpening();
        // Registered when the window opens and unregistered in closeIfAllowed.
        getManager().register(this);
    }

    /**
     * Returns the guard for this window.
     *
     * @return The guard.
     */
    public SubframeRegistry getGuard() {
        return guard;
    }

    /**
     * Sets the guard for this window. The guard may only be set once.
     */
    public void setGuard(SubframeRegistry guard) {
        Preconditions.checkNotNull(guard);
        // A second call fails the precondition.
        Preconditions.checkTrue(this.guard == null);
        this.guard = guard;
    }

    /**
     * Returns whether this window is the only open window.
     */
    final boolean isOnlyWindow() {
        final Collection windows = getManager().getFrames();
        // True only when exactly one frame is registered and it is this one.
        return windows.size() == 1 && windows.iterator().next() == this;
    }

    /**
     * Closes this window unless this window is protected. Protection is provided by the guard {@link SubframeRegistry}. If the guard exists and cannot
     * close all
     * frames, then this frame can't be closed either.
     *
     * @param shouldQuit Indicates whether the application as a whole should quit, if this window was the last one. The application should pass in
     * <code>isOnlyWindow() && getManager().shouldQuit()</code>.
     * @return True if the window was closed, false if the close was denied due to protection.
     */
    public boolean closeIfAllowed(boolean shouldQuit) {
        EdtUtils.assertEdt();
        // The guard is checked first; if it refuses, nothing is hidden, disposed or unregistered.
        if (guard != null && !guard.canCloseAll()) {
            return false;
        }
        setVisible(false);
        dispose();
        getManager().unregister(this);
        return true;
    }
}
