package calmelio;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;

/**
 * Base for those components which can be enabled / disabled.
 *
 */
public abstract class EnableableComponent implements ViewPanel2 {
    /**
     * Lock counter that controls whether listeners are notified; resetState clears it.
     */
    private final LockCounter eventDispatcher = new ComponentLockCounter(this);
    private boolean enabled = true;
    /** Listeners to be notified when the state of the component changes */
    Collection changeListeners;


    /**
     * Notifies the subclass that the enabled state of this component changed.
     * Only called if state really changed.
     *
     */
    protected abstract void onEnabledChanged();

    protected EnableableComponent() {
    }

    /**
     * The ViewPanel2 getters always return false; the real flag is read via isEnabled2.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    public final boolean isEnabled2() {
        return enabled;
    }

    public void setInputEnabled(final boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isInputEnabled() {
        return isEnabled2();
    }

    public void setEnabled(final boolean isEnabled) {
        // A repeated value does nothing, so onEnabledChanged only runs on a real change.
        if (enabled == isEnabled) {
            return;
        }
        enabled = isEnabled;
        onEnabledChanged();
    }

    /**
     * Returns the counter which says if registered listeners should be notified of changes or not.
     * The counter can be used to disable notification while the change results from the
     * notifications.
     */
    public LockCounter getEventDispatcher() {
        return eventDispatcher;
    }

    public final void setVisibility(final boolean flag) {
        // The component may be null; the toolbar must exist.
        if (getComponent() != null) {
            getComponent().setVisible(flag);
        }
        getToolbar().setVisible(flag);
    }

    public final void addListener(final Visitor listener) {
        // Null listeners are ignored; the list is created on the first add.
        if (listener == null) {
            return;
        }
        if (changeListeners == null) {
            changeListeners = new ArrayList();
        }
        changeListeners.add(listener);
    }

    public void setHighlighted(final boolean value) {
        JComponent target = getToolbar();
        if (value) {
            SwingUtils.bringToFront((Component) target);
        }
        // Focus is requested in both cases; true also brings the toolbar to the front.
        SwingUtils.requestFocusOn(target);
    }

    /**
     * Tells the listeners that the value changed, at once, or when the event dispatcher is
     * released if it is locked.
     */
    protected final void onStateChanged() {
        eventDispatcher.tryRunPending();
    }

    /**
     * Resets the event dispatch counter.
     */
    protected void resetState() {
        eventDispatcher.reset();
    }
}
