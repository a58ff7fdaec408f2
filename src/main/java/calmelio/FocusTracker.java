package calmelio;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Knows which group of components of a window holds the keyboard focus: a group becomes active
 * when the focus moves into one of the components of its first set, and the listeners are told
 * about every change of the active group.
 */
public final class FocusTracker implements PropertyChangeListener {

    private final List groups = new ArrayList();
    private final List listeners = new ArrayList();
    private NamedSetPair activeGroup;

    public FocusTracker() {
        // Only the permanent focus owner is followed, so temporary focus moves such as to a menu
        // leave the group unchanged.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", this);
    }

    /**
     * Groups are checked in registration order; a component in several groups activates the first.
     */
    public void register(NamedSetPair group) {
        groups.add(Preconditions.checkNotNull(group));
    }

    public void addListener(NodeHandler listener) {
        listeners.add(Preconditions.checkNotNull(listener));
    }

    public NamedSetPair getActiveGroup() {
        return activeGroup;
    }

    /**
     * Moves the focus into the first component of the group that can take it.
     */
    public void focusGroup(NamedSetPair group) {
        for (Iterator it = group.getFirstSet().iterator(); it.hasNext();) {
            Component component = (Component) it.next();
            // Components not showing are skipped; if none accepts, the focus stays where it was.
            if (component.isShowing() && component.requestFocusInWindow()) {
                return;
            }
        }
    }

    /**
     * Stops following the focus.
     */
    public void dispose() {
        // The focus manager keeps a reference to this tracker until it is removed here.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        Component owner = (Component) event.getNewValue();
        // Null when the focus leaves the application; the active group then stays as it was.
        if (owner == null) {
            return;
        }
        for (Iterator it = groups.iterator(); it.hasNext();) {
            NamedSetPair group = (NamedSetPair) it.next();
            if (contains(group, owner)) {
                setActiveGroup(group);
                return;
            }
        }
    }

    private static boolean contains(NamedSetPair group, Component owner) {
        for (Iterator it = group.getFirstSet().iterator(); it.hasNext();) {
            Component component = (Component) it.next();
            // Matches the component itself or anything nested inside it.
            if (component == owner || SwingUtilities.isDescendingFrom(owner, component)) {
                return true;
            }
        }
        return false;
    }

    private void setActiveGroup(NamedSetPair group) {
        // Listeners are told only when the group actually changes.
        if (group == activeGroup) {
            return;
        }
        activeGroup = group;
        // Iterates over a copy so a listener may add listeners while being told.
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
            ((NodeHandler) it.next()).handle(group);
        }
    }
}
